package cn.melnetra.android.student.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters backed by one List: count and items come from it, subclasses only
 * build the rows (with the shared inflater).
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    private List<T> mList = new ArrayList<>();

    public ArrayListAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself (not a copy), so later changes to it show after
     * notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place; the caller's list is emptied with it.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
