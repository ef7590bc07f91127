/*
 * Gives options the same chosen and unchosen styling for an AdapterView, backed by a list of
 * OptionBean held by reference. getItem returns the bean, and the item id is just its position.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.bean.OptionBean;
import cn.melnetra.android.student.R;

import java.util.List;

public class OptionsAdapter extends BaseAdapter {
    private Context context;
    private List<OptionBean> list;

    public OptionsAdapter(Context context, List<OptionBean> list) {
        super();
        this.context = context;
        this.list = list;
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
        // A fresh view is inflated on every call and convertView is ignored, so no styling from an
        // earlier row carries over, at the cost of one inflation per row shown.
        View optionView = View.inflate(context, R.layout.option_item, null);
        OptionBean optionBean = list.get(position);
        TextView textView = (TextView) optionView.findViewById(R.id.choiceTextView);
        if (optionBean.isChoose()) {
            textView.setTextColor(context.getResources().getColor(R.color.textColorWhite));
            textView.setBackgroundResource(R.drawable.choice_selected);
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.textColorBlue));
            textView.setBackgroundResource(R.drawable.choice_normal);
        }
        textView.setText(optionBean.getOption());
        return optionView;
    }
}
