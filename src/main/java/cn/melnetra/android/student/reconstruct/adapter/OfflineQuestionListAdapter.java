/*
 * Binds QuestionBean entries into question_item rows showing the page, number, type, source book,
 * rich content, explanation and vote icons, and a mark area. The mark area's look depends on the
 * question's isSign flag and on the adapter-wide status set through setStatus. Rows bound before a
 * setStatus call keep their old look until they are rebound. The mark and content areas forward
 * the row position to the OnQuestionItemClickListener. The vote icon opens a CommonDialog whose
 * confirmed text goes to the presenter's voteQuestion, and the explanation icon starts
 * BasicInfoActivity. clickPosition and commonDialog keep the last vote tap so the host can read
 * the position and later call hideDialog.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.CommonDialog;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.listener.OnQuestionItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.QuestionListPresenter;

import java.io.Serializable;
import java.util.List;

public class OfflineQuestionListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<QuestionBean> list;

    private QuestionListPresenter presenter;

    private OnQuestionItemClickListener listener;

    private CommonDialog commonDialog;
    private String currentString;
    private List<String> marked;

    /**
     * Position of the row whose vote icon was tapped last; stays 0 until the first tap.
     */
    private int clickPosition;

    /**
     * 0 shows the mark and unmark controls; any other value shows right or wrong icons with the
     * mark text hidden.
     */
    private int status;

    private String taskId;

    public OfflineQuestionListAdapter(Context context, List<QuestionBean> list, QuestionListPresenter presenter,OnQuestionItemClickListener listener, List<String> marked) {
        this.context = context;
        this.list = list;
        this.presenter = presenter;

        this.listener = listener;
        this.marked = marked;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.question_item, parent, false);

        QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
        return questionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        // Page 0 means the question has no page; a label hidden here is shown again further down
        // for questions outside the teacher bank.
        if (list.get(position).getPage() != 0) {
            questionViewHolder.textPage.setText("P" + list.get(position).getPage());
        } else {
            questionViewHolder.textPage.setVisibility(View.GONE);
        }
        // Type 0 questions show the trunk number followed by their own number, so trunk "5" and
        // number "2" give "52"; other types show only their own number.
        String num = list.get(position).getTrunk().getNumber()+list.get(position).getNumber();
        if (!TextUtils.isEmpty(num)) {
            if(list.get(position).getType() == 0){
                questionViewHolder.textNum.setText(num);

            }else {
                questionViewHolder.textNum.setText(list.get(position).getNumber());
            }
        } else {
            questionViewHolder.textNum.setVisibility(View.GONE);
        }

        String sub= list.get(position).getContent().getBody();
        String trunk = list.get(position).getTrunk().getContent();
        // The trunk text comes before the sub-question body so the rich view renders both, using
        // the option count from the content.
        questionViewHolder.richContent.setTaskDetail(list.get(position).getContent().getOptionCount(),trunk+sub);

        int ques = list.get(position).getType();
        EnumQuestionType type = EnumQuestionType.getType(ques);
        questionViewHolder.textType.setText(type.getName());

        // Origin type 3 is the teacher question bank, which gets no page label and a fixed source
        // text instead of the book name. Other origins show the page only when it is non-zero.
        if (list.get(position).getOriginType() == 3) {
            questionViewHolder.textPage.setVisibility(View.GONE);
            questionViewHolder.bookName.setText("教师题库");

        } else {
            questionViewHolder.textPage.setVisibility(list.get(position).getPage() != 0 ? View.VISIBLE : View.GONE);
            questionViewHolder.bookName.setText(list.get(position).getBookName());
        }
		
		if (list.get(position).getIsExistExplain() == 1) {
            questionViewHolder.img_explain.setVisibility(View.VISIBLE);
        } else {
            questionViewHolder.img_explain.setVisibility(View.GONE);
        }
		
		// Passes the question as a Serializable extra under "QUESTION", so the cast requires
		// QuestionBean to implement Serializable.
		questionViewHolder.img_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BasicInfoActivity.class);
                intent.putExtra("QUESTION", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });

        // isSting 0 shows the plain vote icon; any other value shows the voted icon.
        if (list.get(position).getIsSting() == 0) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.image_ding);
            questionViewHolder.imageVote.setBackgroundDrawable(drawable);

        } else {

            Drawable drawable = context.getResources().getDrawable(R.drawable.image_ding_true);
            questionViewHolder.imageVote.setBackgroundDrawable(drawable);
        }
        // Captured as final so the mark-area listener reports the flag as it was at bind time.
        final int isSign = list.get(position).isIsSign();

        if (isSign == 1) {
            //如果标记了错题的话，就显示错题
            if (status == 0) {
                questionViewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.medium_green));
                questionViewHolder.imageMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_no_mark));
                questionViewHolder.textMark.setText("已标记");
                questionViewHolder.textMark.setTextColor(Color.WHITE);
            } else {
                questionViewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                questionViewHolder.imageMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wrong_icn));
                questionViewHolder.textMark.setText("错误");
                questionViewHolder.textMark.setTextColor(Color.WHITE);
                questionViewHolder.textMark.setVisibility(View.GONE);
            }
        } else {
            if (status == 0) {
                questionViewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.homework_no_submit));
                questionViewHolder.imageMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_no_mark));
                questionViewHolder.textMark.setText("标记错题");
                questionViewHolder.textMark.setTextColor(Color.WHITE);
            } else {
                // In result mode, an unmarked question shows the right icon.
                questionViewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                questionViewHolder.imageMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_icn));
                questionViewHolder.textMark.setText("正确");
                questionViewHolder.textMark.setTextColor(Color.WHITE);
                questionViewHolder.textMark.setVisibility(View.GONE);
            }
        }

        questionViewHolder.imageVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recorded before the dialog opens so the host can later find the voted row
                // through getClickPosition.
                clickPosition = position;
                commonDialog = new CommonDialog(context, R.style.dialog, "", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String content) {
                        if (confirm) {
                            currentString = content;
                            String questionId = list.get(position).getId();
                            // The task id comes from the hosting activity, not from this adapter's
                            // taskId field, so context must be a StuOfflineQuestionListActivity or
                            // this cast throws when a vote is confirmed.
                            String taskId = ((StuOfflineQuestionListActivity) context).taskId;
                            presenter.voteQuestion(taskId, questionId, currentString);

                        }
                    }
                }).setTitle("叮题");

                // Prefills the dialog with the stored vote comment when there is one;
                // getStingComment must not return null here.
                if(!list.get(position).getStingComment().equals("")){
                    commonDialog.setEditText(list.get(position).getStingComment());
                }
                commonDialog.show();

            }
        });

        questionViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter always passes 0 as the first argument, and isSign is the value from
                // bind time.
                listener.onQuestionItem(0,position,isSign);

            }
        });

        questionViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.contentClicked(position);

            }
        });
    }

    /**
     * Holds a real row only after a vote tap.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Dismisses the dialog from the last vote tap and does nothing before any tap.
     */
    public void hideDialog() {

        if (commonDialog != null) {
            commonDialog.dismiss();
        }

    }

    /**
     * Only stored; the vote path in onBindViewHolder reads the task id from the activity instead.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Affects only rows bound after this call, so visible rows need a rebind to change style.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds the row's views, each looked up once when the holder is created so onBindViewHolder
     * can reuse them.
     */
    private class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView textPage;
        private TextView textNum;
        private ImageView imageVote;
        private ImageView img_explain;
        private TaskWebRichView richContent;
        private TextView textType;
        private TextView bookName;
        private ImageView imageMark;
        private TextView textMark;
        private LinearLayout linearLayout;

        private LinearLayout view;

        private LinearLayout contentLinearLayout;
        private JLRelativeLayout contentLayout;

        private RelativeLayout jlRelativeLayout;

        private TextView topBookName;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.item_layout);

            textPage = itemView.findViewById(R.id.tv_question_page);
            textMark = itemView.findViewById(R.id.tv_quesiton_mark);
            imageVote = itemView.findViewById(R.id.iv_question_vote);
            img_explain = itemView.findViewById(R.id.img_explain);
            textType = itemView.findViewById(R.id.tv_question_type);
            bookName = itemView.findViewById(R.id.tv_book_name);
            imageMark = itemView.findViewById(R.id.iv_question_mark);
            richContent = itemView.findViewById(R.id.rv_question_content);
            linearLayout = itemView.findViewById(R.id.ll_question_mark);
            textNum = itemView.findViewById(R.id.tv_question_number);
            contentLinearLayout = itemView.findViewById(R.id.ll_content);
            jlRelativeLayout = itemView.findViewById(R.id.itemLayout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            topBookName = itemView.findViewById(R.id.tv_top_book);

        }
    }
}
