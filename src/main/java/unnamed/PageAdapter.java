/*
 * Shows page numbers from DisplayStatus entries as cells, with enabled pages drawn in white over a
 * faded cover. setPages replaces the whole list and refreshes the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovo.beautiful.R;

import java.util.ArrayList;

public class PageAdapter extends BaseAdapter {
    private ArrayList<DisplayStatus> pages = new ArrayList<>();
    private Context context;

    public PageAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the list from recycling these cells, matching getView, which
        // never reuses the passed view.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh cell is inflated on every call, so colours set below never carry over from
        // another position.
        View item = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_pages, null);
        RelativeLayout cover = (RelativeLayout) item
                .findViewById(R.id.view_page);
        TextView title = (TextView) item.findViewById(R.id.title);
        title.setText(pages.get(position).getPage() + "");
        // Default text is opaque blue; enabled pages override it with white text over a cover at
        // alpha 0.2.
        title.setTextColor(0xFF0054FF);
        if (pages.get(position).isEnabled()) {
            cover.setAlpha(0.2f);
            title.setTextColor(Color.WHITE);
        }
        return item;
    }

    /**
     * A null argument throws inside addAll after clear, leaving no pages, and the refresh still
     * runs.
     */
    public void setPages(ArrayList<DisplayStatus> data) {
        try {
            this.pages.clear();
            this.pages.addAll(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
