/*
 * Shows export records as rows with the subject, the question count and the record's name. Tapping
 * a row's export text passes that record's id to an ItemExport listener. One AntiShake, shared by
 * every row, filters repeated taps.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.AntiShake;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

/**
 *导出历史记录
 */

public class ExportRecordAdapter extends ArrayListAdapter<ExportRecordBySubjectIdBean> {
    private CommentInterface.ItemExport listener;
    private Activity context;
    private AntiShake antiShake = new AntiShake();
    public ExportRecordAdapter(Activity context, CommentInterface.ItemExport listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adapter_export_record, null);
        }
        // Captured as final, so the click listener sends the id of the record this row shows now.
        final ExportRecordBySubjectIdBean dataBean = getItem(position);

        TextView textViewExport = ViewHolder.get(convertView, R.id.xtDown);
        TextView textViewSubject = ViewHolder.get(convertView, R.id.xtAnswer);
        TextView textViewCount = ViewHolder.get(convertView, R.id.xtSum);
        TextView textViewDate = ViewHolder.get(convertView, R.id.xtTime);

        // For example, a bean with subject "数学" and 20 questions shows "学科: 数学" and "题量: 20题".
        textViewSubject.setText("学科: " + dataBean.getSubjectName());
        textViewCount.setText("题量: " + dataBean.getQuestionCount() + "题");
        // The date field shows the bean's name.
        textViewDate.setText(dataBean.getName());

        textViewExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is keyed on the view id, which is R.id.xtDown for every row's button.
                if (antiShake.check(v.getId())) return;
                listener.OnItemExport(dataBean.getId());
            }
        });

        return convertView;
    }


}
