/*
 * Fills its row from the adapter once in setAdapter and again on every change notification.
 * fillRow removes all children and asks the adapter for fresh views with no convertView to reuse.
 * Each click handler keeps its own position but reads the listener only when tapped, so a listener
 * set after setAdapter still gets the taps.
 */
package com.quarovo.beautiful.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows every view of a ListAdapter in one horizontally scrollable row (no recycling), rebuilt
 * whenever the adapter reports a change. A tap reaches the OnItemClickListener with a null parent.
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The row is the scroll view's only child, since HorizontalScrollView takes a single
		// direct child.
		addView(row);
	}

	/**
	 * adapter must not be null: an observer is registered on it right away.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fillRow();
			}
		});
		fillRow();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fillRow() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(null, v, position,
								adapter.getItemId(position));
					}
				}
			});
			row.addView(child);
		}
	}
}
