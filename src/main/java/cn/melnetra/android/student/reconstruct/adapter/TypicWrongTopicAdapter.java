/*
 * Lists questions with a type label, rich content and a checkbox. The checkbox state depends on
 * whether the question's id is a key in the shared map. A tap on the checkbox passes the row
 * position to the supplied listener, and the caller is left to update the map and refresh the row.
 * A tap on the content area opens a detail screen for that question. The list and the map are both
 * stored as given, so the caller's changes show at the next bind.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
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
import cn.melnetra.android.student.R;

import java.util.List;
import java.util.Map;

public class TypicWrongTopicAdapter extends RecyclerView.Adapter {

    private List<QuestionBean> list;
    private Activity context;
    private CommentInterface.IRadioBtnOnclickListener listener;
    private Map<String, QuestionBean> mapQuestionId;

    public TypicWrongTopicAdapter(Activity context, List<QuestionBean> list, Map<String, QuestionBean> mapQuestionId,
                                  CommentInterface.IRadioBtnOnclickListener listener) {
        this.context = context;
        this.list = list;
        this.mapQuestionId = mapQuestionId;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the layout_ attributes on the item layout's
        // root element are not applied to the row.
        View v = View.inflate(context, R.layout.item_typic_wrong, null);
        QuestionListViewHolder holder = new QuestionListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionBean comp = list.get(position);
        QuestionListViewHolder questionViewHolder = (QuestionListViewHolder) holder;
        int i = new Integer(position);
        questionViewHolder.cboxSelect.setTag(i);
        EnumQuestionType questionType = EnumQuestionType.getType(comp.getType());
        questionViewHolder.txWrongType.setText(questionType.getName());
        questionViewHolder.tv_item_wrong_child.setTaskDetail(comp.getOriginType(),comp.getContent().getBody());
        // The box is unchecked when the question id is present in the map and checked when it is
        // absent. For example, an empty map shows every row as checked.
        if (mapQuestionId.containsKey(comp.getId())) {
            questionViewHolder.cboxSelect.setChecked(false);
        } else {
            questionViewHolder.cboxSelect.setChecked(true);
        }
        // A click listener is used rather than a change listener, so the setChecked calls above do
        // not fire it during binding. The click only reports the position; it does not change the
        // map.
        questionViewHolder.cboxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClicked(position);
            }
        });
        questionViewHolder.linearRich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the literal 1, the question's subject id, the question itself and its
                // task id to StuQuestionDetailActivity.show.
                StuQuestionDetailActivity.show(context,1,comp.getSubjectId(),comp,comp.getTaskId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class QuestionListViewHolder extends RecyclerView.ViewHolder {

        private TextView txWrongType;
        private TaskWebRichView tv_item_wrong_child;
        private CheckBox cboxSelect;
        private LinearLayout linearRich;

        public QuestionListViewHolder(View itemView) {
            super(itemView);
            txWrongType = (TextView) itemView.findViewById(R.id.txWrongType);
            cboxSelect = (CheckBox) itemView.findViewById(R.id.cboxSelect);
            tv_item_wrong_child = (TaskWebRichView) itemView.findViewById(R.id.tv_item_wrong_child);
            linearRich = (LinearLayout)itemView.findViewById(R.id.linearRich);
        }
    }
}
