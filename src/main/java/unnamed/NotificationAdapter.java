/*
 * Fills each row of the given layout, which must hold the tvTitle and tvMessage TextViews, with
 * one notification's title and message.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarovo.beautiful.R;

import java.util.List;

/**
 * Rows of notifications: the title and the message.
 */
public class NotificationAdapter extends ArrayAdapter<AdItem> {
	private int layout;

	public NotificationAdapter(Context context, int layout, List<AdItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list offers none to reuse; attachToRoot false lets
			// the list add the row itself while the layout's parameters still apply.
			convertView = LayoutInflater.from(getContext()).inflate(layout,
					parent, false);
		}
		AdItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(item
				.getTitle());
		((TextView) convertView.findViewById(R.id.tvMessage)).setText(item
				.getMessage());
		return convertView;
	}
}
