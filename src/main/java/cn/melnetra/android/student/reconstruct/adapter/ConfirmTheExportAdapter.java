/*
 * Lists questions for the user to confirm. Each row shows the question's type name and its
 * rendered stem and body, and in normal mode a checkbox. A question counts as selected unless its
 * id is a key in mapQuestionId. The adapter only reads that map and reports checkbox clicks to the
 * listener by position. In intensive mode the checkbox is hidden and the row shows the question's
 * knowledge points and difficulty instead. Tapping the content opens the question's detail screen.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;

import java.util.List;
import java.util.Map;

public class ConfirmTheExportAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<QuestionBean> list;
    private CommentInterface.IRadioBtnOnclickListener listener;
    /**
     * Keys are ids of unchecked questions. Nothing here adds or removes keys, so a click changes
     * the box only until the next bind unless the listener updates the map.
     */
    private Map<String, QuestionBean> mapQuestionId;
    private boolean intensiveMode = false;

    public ConfirmTheExportAdapter(Activity context, List<QuestionBean> list, Map<String, QuestionBean> mapQuestionId, boolean intensiveMode, CommentInterface.IRadioBtnOnclickListener listener) {
        this.context = context;
        this.list = list;
        this.mapQuestionId = mapQuestionId;
        this.listener = listener;
        this.intensiveMode = intensiveMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_typic_wrong, null);
        return new QuestionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuestionBean questionBean = list.get(position);
        QuestionListViewHolder viewHolder = (QuestionListViewHolder) holder;
        viewHolder.cboxSelect.setTag(new Integer(position));

        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        viewHolder.txWrongType.setText(type.getName());

        // Trunk content and body are joined into one string before rendering, passed together with
        // getOriginType.
        viewHolder.tv_item_wrong_child.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        if (intensiveMode) {
            if (questionBean.getKnowledgeNameList() != null && questionBean.getKnowledgeNameList().size() > 0) {
                // List.toString gives "[a, b]", and substring(1, length - 1) strips the brackets.
                // So a list of "Fractions" and "Ratios" shows as "Fractions, Ratios" after the
                // label.
                viewHolder.tv_intensive_knowledge.setText("强化错误知识点：" + questionBean.getKnowledgeNameList().toString().substring(1, questionBean.getKnowledgeNameList().toString().length() - 1));
                viewHolder.tv_intensive_knowledge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_intensive_knowledge.setVisibility(View.GONE);
            }
            // A null or empty difficulty, or "0", hides it.
            if (questionBean.getDifficulty() != null) {
                if (!TextUtils.isEmpty(questionBean.getDifficulty()) && !TextUtils.equals(questionBean.getDifficulty(), "0")) {
                    viewHolder.tvDifficulty.setVisibility(View.VISIBLE);
                    viewHolder.tvDifficulty.setText("难度系数：" + Util.setFloatDiffcuilt(questionBean.getDifficulty()));
                } else {
                    viewHolder.tvDifficulty.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvDifficulty.setVisibility(View.GONE);
            }
            viewHolder.cboxSelect.setVisibility(View.GONE);
        } else {
            viewHolder.tv_intensive_knowledge.setVisibility(View.GONE);
            viewHolder.tvDifficulty.setVisibility(View.GONE);
            viewHolder.cboxSelect.setVisibility(View.VISIBLE);
        }
        // The box is unchecked when the id is in the map and checked otherwise, so an empty map
        // shows every row checked.
        if (mapQuestionId.containsKey(questionBean.getId())) {
            viewHolder.cboxSelect.setChecked(false);
        } else {
            viewHolder.cboxSelect.setChecked(true);
        }
        viewHolder.cboxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position goes out. The box has already toggled itself, and its next
                // bind sets it again from mapQuestionId.
                listener.OnItemClicked(position);
            }
        });
        viewHolder.linearRich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the question itself and its subject and task ids.
                StuQuestionDetailActivity.show(context, 1, questionBean.getSubjectId(), questionBean, questionBean.getTaskId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the row's views up once per created holder, so binds only set their contents and
     * visibility.
     */
    class QuestionListViewHolder extends RecyclerView.ViewHolder {

        private TextView txWrongType;
        private CheckBox cboxSelect;
        private TaskWebRichView tv_item_wrong_child;
        private TextView tv_intensive_knowledge;
        private TextView tvDifficulty;
        private LinearLayout linearRich;

        public QuestionListViewHolder(View itemView) {
            super(itemView);
            txWrongType = (TextView) itemView.findViewById(R.id.txWrongType);
            tv_intensive_knowledge = (TextView) itemView.findViewById(R.id.tv_intensive_knowledge);
            tvDifficulty = (TextView) itemView.findViewById(R.id.tvDifficulty);
            cboxSelect = (CheckBox) itemView.findViewById(R.id.cboxSelect);
            tv_item_wrong_child = (TaskWebRichView) itemView.findViewById(R.id.tv_item_wrong_child);
            linearRich = (LinearLayout) itemView.findViewById(R.id.linearRich);
        }
    }

}
