/*
 * Binds the shared AppState.notifications list directly to the ListView through
 * NotificationAdapter, and the tap handler indexes that same list by position. A tapped entry
 * whose location equals "empty", in any letter case, does nothing. Any other location is parsed as
 * a URI and sent with ACTION_VIEW, and a failure is only printed.
 */
package com.quarovo.beautiful;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppState;
import unnamed.NotificationAdapter;

/**
 * Lists entries from AppState.notifications. Tapping an entry opens its location as a URI.
 */
public class FragmentNotification extends Fragment {

	private ListView listView;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_notification,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.listData);
		emptyView = (TextView) rootView.findViewById(R.id.tvNotification);
		// Hidden by default; shown below only when the list has no entries at creation.
		emptyView.setVisibility(View.GONE);

		// Empty-state text is decided once at creation. Later changes to the notifications do not
		// toggle it.
		if (AppState.notifications.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.str_no_notifications));
		}

		// Passes the list itself, so the adapter and the tap handler read the same data.
		NotificationAdapter adapter = new NotificationAdapter(getActivity(),
				R.layout.item_notification, AppState.notifications);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// "empty", compared ignoring case, marks an entry that has no location to open.
				if (!AppState.notifications.get(position).getLocation()
						.equalsIgnoreCase("empty")) {
					// Exceptions here are caught and printed, for example when no installed app
					// can handle the URI.
					try {
						
						startActivity(new Intent(Intent.ACTION_VIEW,

								Uri.parse(AppState.notifications.get(position)
										.getLocation())));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		return rootView;
	}
}
