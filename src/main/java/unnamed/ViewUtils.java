/*
 * Static helpers for building ad views in code. They convert between dp and pixels, apply a set of
 * decoration names to a TextView, and create text views, image views and RelativeLayout params
 * whose margins are given in dp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Set;

public class ViewUtils {

	public static int dpToPx(Context context,int dp) {
		// Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, which rounds to 5.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	public static int pxToDp(Context context,int px) {
		// Divides as floats, then rounds: 10px at density 1.5 gives 6.67, returned as 7.
		return Math.round(px / context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The set must not be null. Underline is only ever added, never removed. The typeface is
	 * always reset, to NORMAL when neither BOLD nor ITALIC is present.
	 */
	public static void applyTextStyle(TextView view,Set<String> textDecoration) {
		if(textDecoration.contains("UNDERLINE"))
			view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		int typeFace = Typeface.NORMAL;
		if(textDecoration.contains("BOLD") && textDecoration.contains("ITALIC"))
			typeFace = Typeface.BOLD_ITALIC;
		else if(textDecoration.contains("BOLD"))
			typeFace = Typeface.BOLD;
		else if(textDecoration.contains("ITALIC"))
			typeFace = Typeface.ITALIC;
		view.setTypeface(null,typeFace);
	}

	public static TextView createTextView(Context context,TextView view,Typeface typeface,int style,float textSize,int color,int id) {
		TextView tv = new TextView(context);
		tv.setTypeface(typeface,style);
		// The size is set explicitly in dp units.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(color);
		tv.setId(id);
		return tv;
	}
	
	public static RelativeLayout.LayoutParams createLayoutParams(Context context,int[] margins, int[] rules) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each of these rules is added without an anchor view.
		for(int i = 0; i < rules.length; ++i)
			layoutParams.addRule(rules[i]);
		// Converts the caller's array in place, so passing the same array twice converts it twice.
		// The array needs at least four entries, read as left, top, right, bottom. A zero stays
		// zero without a lookup.
		for(int i = 0; i < margins.length; ++i)
			margins[i] = margins[i] == 0 ? 0 : ViewUtils.dpToPx(context,margins[i]);
		layoutParams.setMargins(margins[0],margins[1],margins[2],margins[3]);
		return layoutParams;
	} 

	public static RelativeLayout.LayoutParams createLayoutParamsWithRule(Context context,int[] margins, int[] rules,int rule,int anchor) {
		RelativeLayout.LayoutParams layoutParams = createLayoutParams(context,margins,rules);
		// The anchored rule is added after the plain ones.
		layoutParams.addRule(rule,anchor);
		return layoutParams;
	}

	public static Bitmap loadBitmap(Context context, String url) {
		return ImageAssetLoader.getBitmap(context,url);
	}

	public static ImageView createImageView(Context context,ImageView view,Bitmap bitmap,int id) {
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(bitmap);
		imageView.setId(id);
		return imageView;
	}
}
