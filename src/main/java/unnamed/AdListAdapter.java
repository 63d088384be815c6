/*
 * Binds each ad ListItem to a row built by ListItemView, reusing a recycled row through the holder
 * kept in its root's tag. For each row it applies the item's template style, fills the text and
 * rating, asks the manager registered under imageLoaderKey for the icon, and reports an impression
 * through that same manager with trackingKey.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.startapp.android.publish.i.v;
import com.startapp.android.publish.list3d.ListItem;
import com.startapp.android.publish.model.MetaData;

import java.util.List;

public class AdListAdapter extends ArrayAdapter<ListItem> {

	private String imageLoaderKey;
	private String trackingKey;
	
	public AdListAdapter(Context context, List<ListItem> objects,String suspendedKey,String trackingKey,String imageLoaderKey) {
		super(context, 0, objects);
		this.trackingKey = trackingKey;
		this.imageLoaderKey = imageLoaderKey;
	}

	@Override
	public View getView(final int position,View convertView,final ViewGroup parent) {
		ListItemView layout = null;
		
		if (convertView == null) {
			layout = new ListItemView(getContext());
			convertView = layout.getRoot();
		} else {
			// ListItemView stores itself as its root's tag in its constructor, so a recycled row
			// yields its holder here.
			layout = (ListItemView) convertView.getTag();
		}
		
		ListItem item = getItem(position);

		layout.applyStyle(MetaData.getInstance().getTemplate(item.n()));
		
		layout.getTitle().setText(item.g());
		layout.getDescription().setText(item.h());
		Bitmap image = AdListRegistry.getInstance().getManager(imageLoaderKey).getBitmap(position,item.a(), item.i());
		// A null bitmap means the load is still pending or has failed. The default app icon stands
		// in until a later bind finds the bitmap in the loader's cache.
		if (image == null) {
			layout.getIcon().setImageResource(android.R.drawable.sym_def_app_icon);
			layout.getIcon().setTag("tag_error");
		} else {
			layout.getIcon().setImageBitmap(image);
			layout.getIcon().setTag("tag_ok");
		}
		layout.getRating().setRating(item.k());

		layout.updateActionLabel(item.q());
		
		// This runs on every bind, but the loader sends each impression URL once. Scrolling back
		// to a row therefore does not resend it.
		AdListRegistry.getInstance().getManager(imageLoaderKey).trackImpression(getContext(),item.a(), item.c(),new v(trackingKey));
		return convertView;
	}

}
