/*
 * Builds the row layout for one ad in code. A RelativeLayout holds an 84dp icon, with title,
 * description and rating placed to its end, and an action label with a drawn gradient background
 * aligned to the parent's end. Numeric ids 1 to 5 tie the relative rules together, and the icon is
 * the anchor for every other child. Colours and text sizes start from the global MetaData values,
 * and applyStyle replaces them when a per-template style differs from the last one applied.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.i.q;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.MetaDataStyle;

public class ListItemView {

	private RelativeLayout root; 
	private ImageView icon;
	private TextView title;
	private TextView description;
	private q ratingView;
	private TextView actionButton;
	/**
	 * The last style applied. It is compared by reference, so only a different instance triggers a
	 * restyle.
	 */
	private MetaDataStyle style = null;
	
	public ListItemView(Context context) {
		// Sets the platform Theme on the passed Context itself before any view is made, so the
		// child views are built against that theme.
		context.setTheme(android.R.style.Theme);

		ViewGroup.LayoutParams topLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		root = new RelativeLayout(context);
		root.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
				new int[]{MetaData.getInstance().getItemGradientTop(), MetaData.getInstance().getItemGradientBottom()}));
		root.setLayoutParams(topLayoutParams);
		// Spacings are converted from dp. On a 2.0 density screen, 3dp becomes 6px and the 84dp
		// icon becomes 168px.
		int lm = ViewUtils.dpToPx(context, 3);
		int ratingBottomSpacing = ViewUtils.dpToPx(context, 4);
		int speratorMargin = ViewUtils.dpToPx(context, 5);
		int iconRightMargin = ViewUtils.dpToPx(context, 6);
		int containerPadding = ViewUtils.dpToPx(context, 10);
		int iconSize = ViewUtils.dpToPx(context, 84);
		root.setPadding(containerPadding, lm, containerPadding, lm);
		// Lets an adapter recover this holder from a recycled root view.
		root.setTag(this);
		
		icon = new ImageView(context);
		// The sibling rules below refer to these ids: icon 1, title 2, description 3, action 4,
		// rating 5.
		icon.setId(1);
		RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		icon.setLayoutParams(imgLayoutParams);
		// The right padding sits inside the fixed 84dp box. It shrinks the image area rather than
		// pushing the siblings away.
		icon.setPadding(0, 0, iconRightMargin, 0);
		

		title = new TextView(context);
		title.setId(2);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title is placed after the icon and level with its top. The description then goes
		// below the title (id 2).
		titleLayoutParams.addRule(LayoutRuleResolver.resolve(RelativeLayout.END_OF), 1);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 1);
		title.setLayoutParams(titleLayoutParams);
		title.setPadding(0, 0, 0, speratorMargin);
		title.setTextColor(MetaData.getInstance().getItemTitleTextColor());
		title.setTextSize(MetaData.getInstance().getItemTitleTextSize());
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.applyTextStyle(title,MetaData.getInstance().getItemTitleTextDecoration());

		description = new TextView(context);
		description.setId(3);
		RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		descLayoutParams.addRule(LayoutRuleResolver.resolve(RelativeLayout.END_OF), 1);
		descLayoutParams.addRule(RelativeLayout.BELOW, 2);
		descLayoutParams.setMargins(0, 0, 0, speratorMargin);
		description.setLayoutParams(descLayoutParams);
		description.setTextColor(MetaData.getInstance().getItemDescriptionTextColor());
		description.setTextSize(MetaData.getInstance().getItemDescriptionTextSize());
		description.setSingleLine(true);
		description.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.applyTextStyle(description,MetaData.getInstance().getItemDescriptionTextDecoration());
		
		ratingView = new q(context);
		RelativeLayout.LayoutParams ratingViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ratingViewLayoutParams.addRule(LayoutRuleResolver.resolve(RelativeLayout.END_OF), 1);
		ratingViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		// The negative bottom margin lets the rating extend 5dp past the icon's bottom edge,
		// partly offset by its own 4dp bottom padding.
		ratingViewLayoutParams.setMargins(0, 0, 0, -speratorMargin);
		
		ratingView.setLayoutParams(ratingViewLayoutParams);
		ratingView.setPadding(0, 0, 0, ratingBottomSpacing);
		ratingView.setId(5);

		actionButton = new TextView(context);
		RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		actionButtonLayoutParams.addRule(LayoutRuleResolver.resolve(RelativeLayout.ALIGN_PARENT_END));
		actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		actionButton.setLayoutParams(actionButtonLayoutParams);
		// The label reads "Download" until the adapter passes the item's state.
		updateActionLabel(false);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(12);
		actionButton.setTypeface(null,Typeface.BOLD);
		actionButton.setPadding(containerPadding, iconRightMargin, containerPadding, iconRightMargin);
		actionButton.setId(4);
		actionButton.setShadowLayer(2.5f, -3, 3, 0xff767676);
		// The eight radii give x and y for each of the four corners, 10px each. The null arguments
		// mean no inner cut-out, so the shape is filled.
		ShapeDrawable orangeDrawable = new ShapeDrawable(new RoundRectShape(
				new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }, null, null)){
			@Override
			protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
				// The horizontal gradient is rebuilt on each draw because the shape's width is
				// only known at that point.
				paint.setShader(new LinearGradient(0, 0, shape.getWidth(), 0, 
						0xff118f03, 0xff13b506, 
						Shader.TileMode.REPEAT));
				// The emboss mask lights from direction (1,1,1) with ambient 0.4, specular 5 and
				// blur radius 3, giving a raised look.
				paint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1},
				0.4f, 5, 3));
				super.onDraw(shape, canvas, paint);
			}};
		actionButton.setBackgroundDrawable(orangeDrawable);

		root.addView(icon);
		root.addView(title);
		root.addView(description);
		root.addView(ratingView);
		root.addView(actionButton);
	}

	public RelativeLayout getRoot() {
		return root;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getTitle() {
		return title;
	}

	public TextView getDescription() {
		return description;
	}
	
	public q getRating() {
		return ratingView;
	}
	
	public void updateActionLabel(boolean isInstalled) {
		actionButton.setText(isInstalled ? "Open" : "Download");		
	}

	/**
	 * Skips all work when the same style object is passed again, as with consecutive rows of one
	 * template. A null style passed first is also skipped, since the field starts null. The rating
	 * and action label are not restyled.
	 */
	public void applyStyle(MetaDataStyle style) {
		if(this.style != style) {
			this.style = style;
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, 
					new int[] {style.getItemGradientTop(),style.getItemGradientBottom()});
			root.setBackgroundDrawable(gd);
			title.setTextSize(style.getItemTitleTextSize());
			title.setTextColor(style.getItemTitleTextColor());
			ViewUtils.applyTextStyle(title,style.getItemTitleTextDecoration());
			description.setTextSize(style.getItemDescriptionTextSize());
			description.setTextColor(style.getItemDescriptionTextColor());
			ViewUtils.applyTextStyle(description,style.getItemDescriptionTextDecoration());
		}
	}
}
