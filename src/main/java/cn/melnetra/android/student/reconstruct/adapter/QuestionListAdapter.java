/*
 * Binds a list of QuestionBean into RecyclerView cards that show the question body, its type name
 * and an optional corner icon, and reports taps by position to the ItemOnclickListener.
 * TaskWebRichView renders the body according to the question's origin type, and EnumQuestionType
 * supplies the type name. Which icon can appear is fixed when the adapter is built: region 2
 * selects the revised icon and the "biaoji" flag selects the mark icon.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.ItemOnclickListener;
import cn.melnetra.android.common.view.JLRelativeLayout;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuestionBean> list;
    private ItemOnclickListener listener;
    /**
     * Stays 0 with the three-argument constructor, so the revised-icon branch never runs for that
     * adapter.
     */
    private int region;
    /**
     * Empty by default; only the exact string "biaoji" turns on the mark icon.
     */
    private String biaoji = "";

    public QuestionListAdapter(Context context, List<QuestionBean> list, ItemOnclickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public QuestionListAdapter(Context context, List<QuestionBean> list, ItemOnclickListener listener, int region, String biaoji) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.region = region;
        this.biaoji = biaoji;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.layout_item_question, null);
        return new QuestionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final QuestionBean questionBean = list.get(position);
        int isSign = questionBean.isIsSign();

        QuestionListViewHolder viewHolder = (QuestionListViewHolder) holder;
        viewHolder.textContent.setTaskDetail(questionBean.getOriginType(),questionBean.getContent().getBody());


        String number = questionBean.getNumber();
        if (TextUtils.isEmpty(number)) {
            viewHolder.questionNum.setText(number);
        } else {
            viewHolder.questionNum.setVisibility(View.GONE);
        }
        viewHolder.questionPage.setText("P" + questionBean.getPage());
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so a row must be rebound after items move or
                // a tap reports the old index.
                listener.OnItemClicked(position);
            }
        });


        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        viewHolder.questionType.setText(type.getName());
        // The revised icon is shown only when the item's isRevise equals 1; any other value hides
        // it.
        if (region == 2) {
            viewHolder.imageView.setImageResource(R.drawable.correct_icn);
            if (list.get(position).getIsRevise() == 1) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }
        // This check runs after the region check, so when both apply the mark icon's image and
        // visibility win. When neither applies, the image view is never touched and keeps its
        // visibility from the layout.
        if (TextUtils.equals(biaoji, "biaoji")) {
            viewHolder.imageView.setImageResource(R.drawable.biaoji);
            if (questionBean.isIsSign() == 1) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }
        // Page and number are hidden at the end of every bind, after the earlier text and
        // visibility calls, so neither ever shows on a card.
        viewHolder.questionPage.setVisibility(View.GONE);
        viewHolder.questionNum.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class QuestionListViewHolder extends RecyclerView.ViewHolder {
        JLRelativeLayout view;
        TaskWebRichView textContent;
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        ImageView imageView;

        public QuestionListViewHolder(View view) {
            super(view);
            this.view = (JLRelativeLayout) view.findViewById(R.id.item_question);
            textContent = (TaskWebRichView) view.findViewById(R.id.tv_item_wrong_child);
            questionPage = (TextView) view.findViewById(R.id.tv_question_page);
            questionNum = (TextView) view.findViewById(R.id.tv_question_number);
            questionType = (TextView) view.findViewById(R.id.tv_question_type);
            bookName = (TextView) view.findViewById(R.id.tv_book_name);
            imageView = (ImageView) view.findViewById(R.id.iv_revised);
        }
    }
}
