/*
 * Adapts a list of FavoriteGroup items to rows inflated from layout_tag_manager_item, with the
 * list position used as the item id. Each row shows the group name and a selected or unselected
 * icon, chosen by comparing the group id with tagId. tagId is read only while rows are bound, so
 * after setTagId the list must be refreshed, for example with notifyDataSetChanged, before the
 * icons change.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

/**
 * Rows of a single-choice group list: the group whose id is the tag id shows the selected icon.
 */
public class GroupAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so later changes to the caller's list show up in getCount and getView.
     */
    private final List<FavoriteGroup> list;
    /**
     * Id of the chosen group; null while none is chosen.
     */
    private String tagId;

    public GroupAdapter(Context context, List<FavoriteGroup> list) {
        this.context = context;
        this.list = list;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when there is one; otherwise it inflates with attachToRoot false,
        // so the parent's layout params apply but the adapter view does the adding.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_tag_manager_item, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.tv_tag_name);
        ImageView status = (ImageView) view.findViewById(R.id.iv_tag_status);
        FavoriteGroup group = list.get(position);
        name.setText(group.getName());
        // TextUtils.equals accepts nulls: while tagId is null, only a group whose id is also null
        // counts as chosen.
        boolean chosen = TextUtils.equals(group.getId(), tagId);
        // Both branches set a background, so a recycled row never keeps the icon of the row it
        // showed before.
        status.setBackgroundResource(chosen ? R.drawable.selected_btn : R.drawable.unselected_btn);
        return view;
    }
}
