/*
 * Backs an expandable list of catalog groups, each with child catalog entries, and tracks which
 * children the user has chosen. The constructor seeds the selection by matching child ids against
 * the ids in the preselected list, and children are drawn highlighted while they are selected.
 * Each child row's click handler toggles that child in the shared selection list and recolors the
 * row in place. The caller reads the result through getChooseTag, which hands back the live list.
 */
package cn.melnetra.android.student.wrong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.student.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Preselected entries; only their ids are used, to find matching children in catalogs.
     */
    private List<CatalogBean> list;
    /**
     * Group entries; each group's getSubItems holds its children as plain Objects that are cast to
     * CatalogBean.
     */
    private List<CatalogBean> catalogs;
    /**
     * Chosen children. It is filled with the preselected children when the adapter is created and
     * toggled by clicks, and getChooseTag hands out this same list.
     */
    private ArrayList<CatalogBean> chooseList;

    /**
     * Stores the child object from catalogs rather than the matching item from list, so later
     * contains checks in getChildView compare against the same child objects the list shows.
     */
    public CatalogAdapter(Context context, List<CatalogBean> list, List<CatalogBean> catalogs) {
        this.context = context;
        this.list = list;
        this.catalogs = catalogs;
        chooseList = new ArrayList<>();
        Log.e("dev", "size  =" + list.size());
        // 已选中的知识点预先加入选择列表
        for (CatalogBean group : catalogs) {
            // Throws ClassCastException if a sub-item is not a CatalogBean.
            for (Object sub : group.getSubItems()) {
                CatalogBean child = (CatalogBean) sub;
                for (CatalogBean item : list) {
                    // The contains check keeps a child from being added twice when it matches
                    // several entries in list.
                    if (item.getId() == child.getId() && !chooseList.contains(child)) {
                        chooseList.add(child);
                    }
                }
            }
        }

    }

    @Override
    public int getGroupCount() {
        return catalogs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return catalogs.get(groupPosition).getSubItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catalogs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogs.get(groupPosition).getSubItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id is its index in catalogs.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so no text color from
        // an earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.item_points_parent, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_points_parent);
        textView.setText(catalogs.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_points_child, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_points_child);

        final CatalogBean catalogBean = (CatalogBean) catalogs.get(groupPosition).getSubItems().get(childPosition);
        String title = catalogBean.getTitle();

        textView.setText(title);

        // 已选中的知识点高亮
        if (chooseList.contains(catalogBean)) {
            // Unselected rows keep the text color set by the item layout.
            textView.setTextColor(context.getResources().getColor(R.color.c_cadmium_orange));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the child up again by the positions captured at bind time, so the row
                // toggles whichever child now sits at that slot.
                CatalogBean catalogBean = (CatalogBean) catalogs.get(groupPosition).getSubItems().get(childPosition);
                if (chooseList.contains(catalogBean)) {
                    // contains and remove rely on CatalogBean equality, which is identity unless
                    // CatalogBean overrides equals.
                    chooseList.remove(catalogBean);
                    TextView tv = (TextView) view.findViewById(R.id.tv_points_child);
                    // Deselecting sets colorPrimary, which may differ from the layout's initial
                    // text color.
                    tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    chooseList.add(catalogBean);
                    TextView tv = (TextView) view.findViewById(R.id.tv_points_child);
                    tv.setTextColor(context.getResources().getColor(R.color.c_cadmium_orange));
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live selection list, so later clicks still change what the caller holds.
     */
    public ArrayList<CatalogBean> getChooseTag() {
        return chooseList;
    }
}
