/*
 * Builds one row per practice task record held by ArrayListAdapter, showing the subject name, the
 * question count and the task name in a fixed blue. The row's action text opens
 * PracticeReportActivity for that record's recommend task id, passed as a string.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.PracticeReportActivity;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

public class PracticeRecordsAdapter extends ArrayListAdapter<OnlineTaskListBean> {

    private Activity activity;

    public PracticeRecordsAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every text, colour and listener is set again below,
        // so nothing from the earlier record remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_adapter_export_record, null);
        final OnlineTaskListBean dataBean = getItem(position);
        TextView xtDown = ViewHolder.get(convertView, R.id.xtDown);
        TextView xtAnswer = ViewHolder.get(convertView, R.id.xtAnswer);
        TextView xtSum = ViewHolder.get(convertView, R.id.xtSum);
        TextView xtTime = ViewHolder.get(convertView, R.id.xtTime);
        xtAnswer.setText("学科: "+dataBean.getSubjectName());
        xtSum.setText("题量: "+dataBean.getQuestionCount()+"题");
        xtTime.setText(dataBean.getTaskName());
        xtTime.setTextColor(Color.parseColor("#00b9ff"));
        xtDown.setText("查看报告");
        xtDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the id into a string, so 42 becomes "42".
                PracticeReportActivity.show(activity,dataBean.getRecommendTaskId()+"");
            }
        });
        return convertView;
    }
}
