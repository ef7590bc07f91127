package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.melnetra.android.common.bean.questionFeedbackBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of error a student can report on a question, each as a check box. getStrings gives
 * the ticked ones as id to text, in the order they were ticked.
 */
public class AnErrorAdapter extends BaseAdapter {

    private final Activity activity;
    private List<questionFeedbackBean> list = new ArrayList<>();
    private final Map<String, String> checked = new LinkedHashMap<>();

    public AnErrorAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<questionFeedbackBean> list) {
        this.list = list == null ? new ArrayList<questionFeedbackBean>() : list;
        checked.clear();
        notifyDataSetChanged();
    }

    public Map<String, String> getStrings() {
        return checked;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public questionFeedbackBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox;
        if (convertView instanceof CheckBox) {
            checkBox = (CheckBox) convertView;
        } else {
            checkBox = new CheckBox(activity);
        }
        final questionFeedbackBean bean = list.get(position);
        // The listener is cleared first, so showing a recycled row's state does not tick anything.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(bean.getValue());
        checkBox.setChecked(checked.containsKey(bean.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.put(bean.getId(), bean.getValue());
                } else {
                    checked.remove(bean.getId());
                }
            }
        });
        return checkBox;
    }
}
