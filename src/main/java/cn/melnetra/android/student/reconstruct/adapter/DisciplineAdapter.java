/*
 * Renders one group of option checkboxes whose checked state lives in the shared Util.beanList, in
 * the group chosen by index, not in this adapter's own items. When type is 1 the group is single
 * choice through checkPosition. Two groups also drive extra panels: in group 2 the first option
 * shows or hides linearCorrection, and in group 1 the fourth option shows or hides linear_time.
 * Otherwise the first option is exclusive and at least one option always stays checked. Visibility
 * changes are followed by a refresh of the separate adapter passed in, and selection changes by a
 * refresh of this one.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点标签上面的checkbox
 */
public class DisciplineAdapter extends ArrayListAdapter<BenefitsDerivedBean.DataBean> {

    /**
     * Stays false until the first single-choice pick through checkPosition; from then on getView
     * stops copying item state into Util.beanList.
     */
    boolean userChecked = false;
    private int index;
    private boolean from = false;
    private List<BenefitsDerivedBean> beanList;
    private LinearLayout linearCorrection;
    private LinearLayout linear_time;
    /**
     * Collects the code "2" for the automatic correction choice; this same list is handed to
     * Util.beanList.get(2).setCorrection.
     */
    private List<String> list = new ArrayList<>();
    private CheckBox cbHasBeenRevised;
    private CheckBox cbNoCorrection;
    /**
     * A separate adapter whose rows are redrawn whenever a panel's visibility changes here.
     */
    private DisciplineAdapter adapter;
    private int type;


    public DisciplineAdapter(Activity activity, List<BenefitsDerivedBean> beanList, int index, int type, DisciplineAdapter adapter, LinearLayout linearCorrection, LinearLayout linear_time, CheckBox cbHasBeenRevised, CheckBox cbNoCorrection) {
        super(activity);
        this.type = type;
        this.index = index;
        this.beanList = beanList;
        this.adapter = adapter;
        this.linearCorrection = linearCorrection;
        this.linear_time = linear_time;
        this.cbHasBeenRevised = cbHasBeenRevised;
        this.cbNoCorrection = cbNoCorrection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discipline_befit, null);
        }
        BenefitsDerivedBean.DataBean bean = getItem(position);
        CheckBox checkbox = ViewHolder.get(convertView, R.id.checkbox);
        if (from) {
            checkbox.setTextSize(13);
        } else {
            checkbox.setTextSize(10);
        }
        checkbox.setText(bean.getString());

        //默认选中的checkBox
        if (!userChecked) {
            // Seeds the shared state from this adapter's item at the same position, so the shared
            // group needs at least as many entries as this adapter shows.
            Util.beanList.get(index).getData().get(position).setB(bean.isB());
            Util.beanList.get(index).getData().get(position).setString(bean.getString());
        }

        //审题
        if (type == 1 && index == 2) {
            // Here the panel is only ever shown; hiding it for this group happens in the click
            // listener.
            if (Util.beanList.get(index).getData().get(0).isB()) {
                linearCorrection.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }

        //知道难易度
        if (type == 1 && index == 1) {
            // The group needs at least four options, since the fourth (index 3) decides the time
            // panel.
            if (Util.beanList.get(index).getData().get(3).isB()) {
                linear_time.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                linear_time.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

        }
        //checkbox点击事件
        MyClickListener myPraiseListener = new MyClickListener(position, checkbox, linearCorrection);
        // The code listens for clicks, not check changes, so the setChecked call below does not
        // fire the listener.
        checkbox.setOnClickListener(myPraiseListener);
        //判断每个checkBox是否被选中
        checkbox.setChecked(Util.beanList.get(index).getData().get(position).isB());


        return convertView;
    }

    class MyClickListener implements View.OnClickListener {

        private int position;
        private CheckBox checkBox;
        private LinearLayout linearCorrection;

        MyClickListener(int position, CheckBox checkBox, LinearLayout linearCorrection) {
            this.position = position;
            this.checkBox = checkBox;
            this.linearCorrection = linearCorrection;
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {
                //只能选择一个
                checkPosition(position);
                if (index == 2) {
                    if (!Util.beanList.get(index).getData().get(0).isB()) {
                        linearCorrection.setVisibility(View.GONE);
                    } else {
                        linearCorrection.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    if (position == 0) {
                        //自动选中“无人改”
                        if (Util.beanList.get(2).getCorrection().size() > 0) {
                            return;
                        }
                        cbNoCorrection.setChecked(true);
                        cbHasBeenRevised.setChecked(false);
                        // For example, if the first option is picked with no correction yet, "无人改"
                        // gets checked, the other box is unchecked, and "2" is stored as the
                        // correction.
                        list.add("2");
                        Util.beanList.get(2).setCorrection(list);
                    } else {
                        //清除选择
                        Util.beanList.get(2).getCorrection().clear();
                    }
                }
                if (index == 1) {
                    if (!Util.beanList.get(index).getData().get(3).isB()) {
                        linear_time.setVisibility(View.GONE);
                    } else {
                        linear_time.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }

            } else {
                //选中第一个则其余全不选  否则至少选中1个
                if (position == 0) {
                    checkPosition(position);
                } else {
                    Util.beanList.get(index).getData().get(position).setB(checkBox.isChecked());
                    // Picking any option after the first unchecks the exclusive first one.
                    Util.beanList.get(index).getData().get(0).setB(false);
                    DisciplineAdapter.this.notifyDataSetChanged();
                    //统计选中个数  一个都没有则重新选中当前项
                    int isB = 0;
                    for (int j = 0; j < Util.beanList.get(index).getData().size(); j++) {
                        if (Util.beanList.get(index).getData().get(j).isB()) {
                            isB++;
                        }
                    }
                    // For example, with options [all, A, B] and only A checked, unticking A leaves
                    // zero checked, so A is ticked again.
                    if (isB <= 0) {
                        Util.beanList.get(index).getData().get(position).setB(true);
                        Util.beanList.get(index).getData().get(0).setB(false);
                        DisciplineAdapter.this.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    //修改为单选
    public void checkPosition(int pos) {
        // For example, pos 2 in a group of four leaves the flags false, false, true, false.
        for (int j = 0; j < Util.beanList.get(index).getData().size(); j++) {
            if (pos == j) {
                Util.beanList.get(index).getData().get(j).setB(true);
            } else {
                Util.beanList.get(index).getData().get(j).setB(false);
            }
        }
        // After this, getView no longer overwrites the shared flags from the adapter's items.
        this.userChecked = true;
        this.notifyDataSetChanged();
    }
}
