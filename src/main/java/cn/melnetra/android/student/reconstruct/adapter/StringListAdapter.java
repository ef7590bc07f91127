/*
 * Adapts a list of strings to a list widget, inflating the platform one-line row layout and
 * writing each string into its text1 view. getCount treats a null list as empty.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One plain text row per string (the matching suggestions under the search box).
 */
public class StringListAdapter extends BaseAdapter {

    private final List<String> list;
    private final LayoutInflater inflater;

    public StringListAdapter(List<String> list, Activity activity) {
        this.list = list;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout, so only a new row is inflated; the text is
        // rewritten on every call either way.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
