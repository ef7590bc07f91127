/*
 * Lists the options of one QuestionBean as checkboxes and reports each tap to an ICheckTask
 * listener, passing the option text and its checkbox. Rows read their options from questionBean by
 * position rather than from the base adapter's items.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.AntiShake;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;

/**
 * 扩展练习选择
 */

public class ExpandPracticeAdapter extends ArrayListAdapter {
    private Activity activity;
    private QuestionBean questionBean;

    public ExpandPracticeAdapter(Activity activity, QuestionBean questionBean, CommentInterface.ICheckTask listener) {
        super(activity);
        this.activity = activity;
        this.questionBean = questionBean;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_practice_item, null);
        }
        final CheckBox optionView = (CheckBox) convertView.findViewById(R.id.choiceCheckBox);
        // Each option is shown by its toString(), so position must fall within
        // questionBean.getOptions().
        optionView.setText(questionBean.getOptions().get(position).toString());
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that antiShake.check reports as repeats are dropped.
                if (antiShake.check(v.getId())) return;
                listener.setCheckTask(optionView.getText().toString(), optionView);
            }
        });
        return convertView;
    }

    /**
     * Field initializers run before the constructor body, so antiShake exists before any row is
     * bound, even though it is declared below getView.
     */
    private AntiShake antiShake = new AntiShake();
    private CommentInterface.ICheckTask listener;
}
