/*
 * Binds a RecyclerView over a mixed list of book headers, chapter headers, a summary card and
 * question rows, with an optional footer shown after the last list entry. getItemViewType picks a
 * view type from each element's runtime class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Question rows are laid out by the status fixed at construction
 * (answering, automatic marking or manual marking), and objective and subjective questions are
 * handled differently in each. Most clicks go to the listeners passed to the constructor, while
 * selected subjective questions, typed blank answers and per-question fill flags live in fields
 * shared by all rows.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.OptionBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionBookItem;
import cn.melnetra.android.common.bean.QuestionChapterItem;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;
import cn.melnetra.android.student.reconstruct.StuScoreCalculateMouthActivity;
import cn.melnetra.android.student.reconstruct.listener.ModifyAnswerListener;
import cn.melnetra.android.student.reconstruct.listener.OnClickCheckListener;
import cn.melnetra.android.student.reconstruct.listener.ReviewMarkListener;
import cn.melnetra.android.student.reconstruct.listener.ShareLayoutClickListener;
import cn.melnetra.android.student.reconstruct.listener.ShowQuestionDetailListener;
import cn.melnetra.android.student.reconstruct.listener.VoteListener;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.BlanksEditTextLeft;
import cn.melnetra.android.student.ui.JLGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and must
 * cast it to the holder class that matches the view type returned for that position.
 */
public class QuestionTypeItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View type codes are 0, 1, 2 and 4, and the footer uses TYPE_FOOTER (1002), so no two kinds
     * of row share a code.
     */
    private final int VIEW_TYPE_BOOK = 0;


    private final int VIEW_TYPE_CHAPTER = 1;
    private final int VIEW_TYPE_QUESTION = 2;
    private final int VIEW_GENERAL= 4;
    /**
     * Holds the list rows, indexed directly by adapter position; the footer is not part of this
     * list and takes the extra position after its last element.
     */
    private List<QuestionTypeItem> list;
    /**
     * Subjective, unanswered questions whose check box is on; toggled by row clicks and handed
     * whole to OnClickCheckListener after each change.
     */
    public List<QuestionBean> selectedQuestions = new ArrayList<>();
    /**
     * Replaced by a new one-element list on each look-over click of an unanswered subjective row,
     * then passed to submitSingle.
     */
    public List<QuestionBean> single = new ArrayList<>();
    private OnClickCheckListener listener;
    private ModifyAnswerListener modifyAnswerListener;
    private ShowQuestionDetailListener showQuestionDetailListener;
    private VoteListener voteListener;
    private ShareLayoutClickListener shareLayoutClickListener;
    /**
     * Set once in the constructor; onBindViewHolder branches on it for every question row, and a
     * value other than 0, 1 or 2 leaves the status-specific views untouched.
     */
    private int status;//记录是做答 0  自动批改 1  人工批改2
    private TaskInfoBean taskInfoBean;

    private String groupId;

    /**
     * Notified from the blank-answer callback once at most one fill-in question seen so far is
     * still empty.
     */
    private CommentInterface.BlanksAnswerStatusListener blanksAnswerStatusListener;
    /**
     * Question id to typed blank answer. It may start as null when the constructor receives null,
     * so reads go through getAnswerMap.
     */
    private Map<String, String> answerMap = new HashMap<>();
    /**
     * Becomes true on the first bind of a fill-in question, so the stored answers are loaded from
     * UserBiz only once per adapter.
     */
    private boolean blankAnswerLoaded = false;

    /**
     * Creates an empty map when none is set, so callers and the bind code can read and write it
     * without a null check.
     */
    public Map<String, String> getAnswerMap() {
        if (answerMap == null)
            answerMap = new HashMap<>();
        return answerMap;
    }

    /**
     * Replaces the answer map with the answers UserBiz has stored for the current task; does
     * nothing while taskInfoBean is null.
     */
    public void setAnswerMap() {
        if (taskInfoBean != null)
            this.answerMap = UserBiz.getStuBlankAnswer(context, taskInfoBean.getId());
    }

    /**
     * Question id to whether its blank answer is non-empty. Entries appear only for fill-in
     * questions that have been bound at least once.
     */
    private Map<String, Boolean> isMap = new HashMap<>();//答案是否填写
    private List<String> dataList = new ArrayList<>();
    /**
     * Not read by the adapter itself; forwarded to StuScoreCalculateMouthActivity when a score
     * area is tapped.
     */
    private int isEnd;//是否结束任务

    private ReviewMarkListener reviewMarkListener;


    /**
     * Only stores references; no view work happens until RecyclerView asks for holders.
     * taskInfoBean may be null, but several click handlers below read its id.
     */
    public QuestionTypeItemAdapter(int isEnd, Context context, CommentInterface.BlanksAnswerStatusListener blanksAnswerStatusListener, Map<String, String> answerMap,int status, List<QuestionTypeItem> list,
                                   OnClickCheckListener listener, ModifyAnswerListener modifyAnswerListener, ShowQuestionDetailListener showQuestionDetailListener, ShareLayoutClickListener shareLayoutClickListener,
                                   ReviewMarkListener reviewMarkListener, VoteListener voteListener, String groupId, TaskInfoBean taskInfoBean) {
        this.isEnd = isEnd;
        this.context = context;
        this.status=status;
        this.list = list;
        this.answerMap = answerMap;
        this.listener = listener;
        this.blanksAnswerStatusListener = blanksAnswerStatusListener;
        this.modifyAnswerListener = modifyAnswerListener;
        this.showQuestionDetailListener = showQuestionDetailListener;
        this.shareLayoutClickListener = shareLayoutClickListener;
        this.reviewMarkListener = reviewMarkListener;
        this.voteListener = voteListener;
        this.taskInfoBean = taskInfoBean;
        this.groupId = groupId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with a null parent, so the layout params of its XML root are not
        // applied; the summary card and the footer set their own params for that reason.
        View itemView;
        if (viewType == VIEW_TYPE_BOOK) {
            itemView = LayoutInflater.from(context).inflate(R.layout.book_source_item, null);
            return new BookItemViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_CHAPTER) {
            itemView = LayoutInflater.from(context).inflate(R.layout.chapter_source_item, null);
            return new ChapterItemViewHolder(itemView);
        }else if(viewType==VIEW_GENERAL) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_homework_summary, null);
            return new GeneralItemViewHolder(itemView);
        }
        else if (viewType==TYPE_FOOTER) {
            // The footer reuses the single view given to addFooterView. This type is only reported
            // when that view exists, so it is never null here.
            return new FooterViewHolder(VIEW_FOOTER);
        }

        else {
            // Also reached for view type -1 (an element of an unknown class), which gets a
            // question layout that onBindViewHolder then leaves unfilled.
            itemView = LayoutInflater.from(context).inflate(R.layout.question_source_item_online, null);
            return new QuestionItemViewHolder(itemView);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because the footer position equals list.size(), and list.get there would
        // be out of range.
        if(isFooterView(position)) {//尾部为footerView
            return TYPE_FOOTER;
        }
        else if (list.get(position) instanceof QuestionBookItem) {

            return VIEW_TYPE_BOOK;
        } else if (list.get(position) instanceof QuestionChapterItem) {
            return VIEW_TYPE_CHAPTER;
        } else if (list.get(position) instanceof QuestionBean) {
            return VIEW_TYPE_QUESTION;
        } else if(list.get(position) instanceof GeneralBean){
            return VIEW_GENERAL;
        }
        else {
            // No case in onBindViewHolder matches -1, so such rows stay blank.
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Recomputed from the position rather than from holder.getItemViewType(); both agree as
        // long as the list has not changed since the holder was created.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_BOOK:
                BookItemViewHolder bookItemViewHolder = (BookItemViewHolder) holder;
                QuestionBookItem bookItem = (QuestionBookItem) list.get(position);
                bookItemViewHolder.bookName.setText(bookItem.getBookName());
                break;
            case VIEW_TYPE_CHAPTER:
                ChapterItemViewHolder chapterItemViewHolder = (ChapterItemViewHolder) holder;
                QuestionChapterItem chapterItem = (QuestionChapterItem) list.get(position);
                chapterItemViewHolder.chapterName.setText(chapterItem.getCatalogName());
                break;
            case VIEW_GENERAL:
                final GeneralItemViewHolder generalItemViewHolder = (GeneralItemViewHolder) holder;
                final GeneralBean generalBean = (GeneralBean) list.get(position);
                // Forces the card's content to fill the row width and wrap its height, since the
                // inflated root got no params from a parent.
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                generalItemViewHolder.linear_soure.setLayoutParams(pp);
                generalItemViewHolder.textAvgScore.setText(generalBean.getAccurate());
                // The empty-string prefix turns each count into a String, so setText(CharSequence)
                // runs rather than setText(int), which would treat the number as a resource id.
                generalItemViewHolder.textHalfRightCount.setText(""+generalBean.getHalfRightCount());
                generalItemViewHolder.textRightCount.setText(""+generalBean.getRightCount());
                generalItemViewHolder.textWrongCount.setText(""+generalBean.getWrongCount());
                generalItemViewHolder.textShareCount.setText(""+generalBean.getTypicalQuestionCount());

                // Passes the count of typical questions, not the bean, to the share listener.
                generalItemViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLayoutClickListener.onShareLayoutClicked(generalBean.getTypicalQuestionCount());
                    }
                });

                // When the task's oral-calculation flag is 1 or 2, the share and relayLout_yes
                // sections are hidden; any other value, or no task, shows them. Both branches set
                // visibility, so a recycled card never keeps the previous state.
                if (taskInfoBean!=null && (taskInfoBean.getIsOralCalculation()==1||taskInfoBean.getIsOralCalculation()==2)){
                    generalItemViewHolder.shareLayout.setVisibility(View.GONE);
                    generalItemViewHolder.relayLout_yes.setVisibility(View.GONE);
                }else{
                    generalItemViewHolder.shareLayout.setVisibility(View.VISIBLE);
                    generalItemViewHolder.relayLout_yes.setVisibility(View.VISIBLE);
                }

                break;
            case VIEW_TYPE_QUESTION:
                final QuestionItemViewHolder questionItemViewHolder = (QuestionItemViewHolder) holder;
                final QuestionBean questionBean = (QuestionBean) list.get(position);
                // Page number gets a "P" prefix, so page 12 shows as "P12".
                questionItemViewHolder.tv_question_page.setText("P" + questionBean.getPage());
                questionItemViewHolder.tv_question_number.setText(questionBean.getNumber());
                // Maps the raw type number to an EnumQuestionType; the type label is only updated
                // when that entry has a name, so otherwise a recycled row keeps its old label.
                EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
                if (type.getName() != null)
                    questionItemViewHolder.tv_question_type.setText(type.getName());
                // The blank edit text is shown only for code 18 here; the status 1 and 2 branches
                // hide it again further down.
                if (type.getCode() == 18) {
                    questionItemViewHolder.blankEditText.setVisibility(View.VISIBLE);
                } else {
                    questionItemViewHolder.blankEditText.setVisibility(View.GONE);
                }
                questionItemViewHolder.tv_book_name.setText(questionBean.getBookName());
                if (questionBean.getIsExistExplain() == 1) {
                    questionItemViewHolder.img_explain.setVisibility(View.VISIBLE);
                } else {
                    questionItemViewHolder.img_explain.setVisibility(View.GONE);
                }

                // Sends the row's list element, not a copy chosen at click time, together with the
                // task id to BasicInfoActivity, so taskInfoBean must be set whenever the explain
                // icon can be tapped.
                questionItemViewHolder.img_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toBasicInfoActivity = new Intent(context, BasicInfoActivity.class);
                        toBasicInfoActivity.putExtra("QUESTION",(Serializable) list.get(position));
                        toBasicInfoActivity.putExtra("TASK_ID",taskInfoBean.getId());
                        context.startActivity(toBasicInfoActivity);
                    }
                });

                // An isSting value of 0 uses image_ding and any other value uses image_ding_true.
                if (questionBean.getIsSting() == 0) {
                    Drawable nav_up = context.getResources().getDrawable(R.drawable.image_ding);
                    questionItemViewHolder.questionVote.setBackgroundDrawable(nav_up);
                } else {
                    Drawable nav_up = context.getResources().getDrawable(R.drawable.image_ding_true);
                    questionItemViewHolder.questionVote.setBackgroundDrawable(nav_up);
                }
                // Origin type 3 hides page and number and replaces the book name with a fixed
                // label; other origins show both fields again, undoing any hiding left on a
                // recycled row.
                if (questionBean.getOriginType() == 3) {
                    questionItemViewHolder.tv_question_page.setVisibility(View.GONE);
                    questionItemViewHolder.tv_question_number.setVisibility(View.GONE);
                    questionItemViewHolder.tv_book_name.setText("教师题库");
                } else {
                    questionItemViewHolder.tv_question_page.setVisibility(View.VISIBLE);
                    questionItemViewHolder.tv_question_number.setVisibility(View.VISIBLE);
                }

                // Answering mode: the option grid is shown by default and the middle layout
                // hidden, and the branches below switch them per question kind.
                if(status==0){//做题
                    questionItemViewHolder.mideumLayout.setVisibility(View.GONE);
                    questionItemViewHolder.gridView.setVisibility(View.VISIBLE);
                    // Objective questions split three ways: type 17 shows the typed answer, type
                    // 18 uses the blank edit text, and any other objective type uses the option
                    // grid.
                    if (Util.isObjective(questionBean)) {//判断客观题还是主观题
                        //客观题
                        final List<AnswerInfo>answerInfoList=questionBean.getAnswerInfoList();
                        String answerSource = "";
                        final List<String>options=questionBean.getOptions();
                        final List<OptionBean>optionBeanList=new ArrayList<>();
                        // Type 17 shows the first answer entry's content, or placeholder text when
                        // there is no entry or it is empty. A tap on the score area opens
                        // StuScoreCalculateMouthActivity, which needs the context to be an
                        // Activity.
                        if (questionBean.getType()==17) {
                            questionItemViewHolder.mideumLayout.setVisibility(View.VISIBLE);
                            questionItemViewHolder.iv_check.setVisibility(View.GONE);
                            questionItemViewHolder.answer.setVisibility(View.VISIBLE);
                            if (answerInfoList != null && !(answerInfoList.size()==0)) {
                                answerSource = answerInfoList.get(0).getContent();
                            }
                            if (TextUtils.isEmpty(answerSource)) {
                                questionItemViewHolder.answer.setTopic("未作答", false);
                            } else {
                                questionItemViewHolder.answer.setTopic(answerSource, false);
                            }
                            questionItemViewHolder.score_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Passes the whole row list and this row's position, so the
                                    // opened screen sees the same questions as this adapter.
                                    StuScoreCalculateMouthActivity.show((Activity) context,isEnd,list,questionBean,position,groupId,taskInfoBean);

                                }
                            });

                        }else if(questionBean.getType()==18){
                            questionItemViewHolder.gridView.setVisibility(View.GONE);
                            questionItemViewHolder.mideumLayout.setVisibility(View.VISIBLE);
                            questionItemViewHolder.iv_check.setVisibility(View.GONE);

                            // Reads the typed answer through getAnswerMap so a null map is
                            // replaced first. An empty or missing answer records false in isMap,
                            // anything else true.
                            String blankAnswer = getAnswerMap().get(questionBean.getId());
                            if (TextUtils.isEmpty(blankAnswer)) {
                                isMap.put(questionBean.getId(), false);
                            } else {
                                isMap.put(questionBean.getId(), true);
                            }

                            // On the first fill-in bind only, fetches the stored answers for the
                            // task from UserBiz and puts this question's current answer into that
                            // returned map.
                            if (!blankAnswerLoaded) {
                                Map<String, String> sharedAnswer = UserBiz.getStuBlankAnswer(context, taskInfoBean.getId());
                                sharedAnswer.put(questionBean.getId(), blankAnswer);
                                blankAnswerLoaded = true;
                            }

                            // The callback runs when the student edits the blank: it stores the
                            // text in answerMap, updates the filled flag and counts the questions
                            // still empty.
                            questionItemViewHolder.blankEditText.setText(blankAnswer, new CommentInterface.BlanksAnswerListener() {
                                @Override
                                public void answer(String s) {
                                    answerMap.put(questionBean.getId(), s);
                                    if (TextUtils.isEmpty(s)) {
                                        isMap.put(questionBean.getId(), false);
                                    } else {
                                        isMap.put(questionBean.getId(), true);
                                    }
                                    int num = 0;
                                    for (Map.Entry<String, Boolean> entry : isMap.entrySet()) {
                                        if (!entry.getValue()) {
                                            num++;
                                        }
                                    }
                                    // Fires when zero or one bound fill-in questions are empty.
                                    // For example, with three such questions and two filled, num
                                    // is 1 and the listener is called; with only one filled, num
                                    // is 2 and it is not.
                                    if (num == 0 || num == 1) {
                                        blanksAnswerStatusListener.answer();
                                    }
                                }
                            });

                            questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showQuestionDetailListener.showQuestionDetail(questionBean, status);
                                }
                            });
                        } else {
                            // For choice and judge questions, the first answer entry gives the
                            // selected options. For a judge type, "T" becomes the correct-mark
                            // text and any other value the wrong-mark text before comparison.
                            if (answerInfoList.size() != 0) {
                                answerSource=answerInfoList.get(0).getContent();
                                if (!TextUtils.isEmpty(type.getName()) ? EnumQuestionType.isJudge(type.getName()) : false) {
                                    answerSource = answerSource.equals("T") ? "对" : "错";
                                }
                            }
                            // An option counts as chosen when the answer text contains it, so
                            // answer "AC" with options A, B, C, D marks A and C.
                            for (String option : options) {
                                if (answerSource.contains(option)) {
                                    optionBeanList.add(new OptionBean(option, true));
                                } else {
                                    optionBeanList.add(new OptionBean(option, false));
                                }
                            }
                            final OptionsAdapter optionsAdapter=new OptionsAdapter(context,optionBeanList);
                            questionItemViewHolder.gridView.setAdapter(optionsAdapter);
                            questionItemViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                    // Single choice: the loop keeps the option at the tapped
                                    // index, and that option alone is submitted as the new answer.
                                    if (!EnumQuestionType.isMultiQuestion(type)) {//非多选题
                                        String answer = "";
                                        for (int i = 0; i < options.size(); i++) {
                                            if (i == position1) {
                                                answer = optionBeanList.get(i).getOption();
                                            }
                                        }
                                        optionsAdapter.notifyDataSetChanged();
                                        modifyAnswerListener.submitObjective(questionBean, answer);

                                    } else {
                                        // Multi choice toggles the tapped option within the
                                        // currently chosen ones. With A and C chosen, tapping C
                                        // gives "AC" minus "C" = "A"; tapping B gives "AC" + "B" =
                                        // "ACB", so the order follows the taps, not the option
                                        // list.
                                        boolean currentState = optionBeanList.get(position1).isChoose();
                                        String current = optionBeanList.get(position1).getOption();
                                        String a = "";
                                        for (OptionBean bean : optionBeanList) {
                                            if (bean.isChoose()) {
                                                a += bean.getOption();
                                            }
                                        }
                                        String temp = currentState ? a.replace(current, "") : a + current;
                                        // The grid is refreshed before submitting, but
                                        // optionBeanList is not changed here; the submitted string
                                        // is what modifyAnswerListener receives.
                                        optionsAdapter.notifyDataSetChanged();
                                        modifyAnswerListener.submitObjective(questionBean, temp);
                                    }
                                }
                            });
                            questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showQuestionDetailListener.showQuestionDetail(questionBean, status);
                                }
                            });
                        }
                    } else {
                            //主观题
                        questionItemViewHolder.gridView.setVisibility(View.GONE);
                        questionItemViewHolder.mideumLayout.setVisibility(View.VISIBLE);
                        questionItemViewHolder.iv_check.setVisibility(View.VISIBLE);
                        // An empty answer list means unanswered; the check image follows
                        // membership in selectedQuestions, so recycled rows show the right state.
                        if (questionBean.getAnswerInfoList().size()==0) {//未作答
                            questionItemViewHolder.tv_save.setVisibility(View.GONE);
                            if (selectedQuestions.contains(questionBean)) {
                                questionItemViewHolder.iv_check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_on));
                            } else {
                                questionItemViewHolder.iv_check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_off));
                            }
                            questionItemViewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles membership and reports the full selection list after
                                    // every change, whether the question was added or removed.
                                    if (selectedQuestions.contains(questionBean)) {
                                        selectedQuestions.remove(questionBean);
                                        questionItemViewHolder.iv_check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_off));
                                        listener.onSubjectQuestionCheckd(selectedQuestions);
                                    } else {
                                        selectedQuestions.add(questionBean);
                                        questionItemViewHolder.iv_check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_on));
                                        listener.onSubjectQuestionCheckd(selectedQuestions);
                                    }

                                }
                            });

                            questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A fresh list is made on each tap, so a list already handed
                                    // to submitSingle is not changed afterwards.
                                    single = new ArrayList<>();
                                    single.add(questionBean);
                                    listener.submitSingle(single);
                                }
                            });
                        }else {//已作答
                            // Answered: the save label shows and the check box is hidden; the
                            // look-over icon asks to modify the answer for a one-element list with
                            // the flag true.
                            questionItemViewHolder.tv_save.setVisibility(View.VISIBLE);
                            questionItemViewHolder.iv_check.setVisibility(View.GONE);
                                questionItemViewHolder.iv_check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_on));
                            questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    List<QuestionBean> list = new ArrayList<>();
                                    list.add(questionBean);
                                    modifyAnswerListener.modifySubjectiveAnswer(list,true);

                                }
                            });
                        }
                    }
                }else if(status==1){//自动批改
                    // Automatic-marking mode hides the blank edit text and check box and shows the
                    // content area.
                    questionItemViewHolder.blankEditText.setVisibility(View.GONE);
                    questionItemViewHolder.iv_check.setVisibility(View.GONE);
                    questionItemViewHolder.contentLayout.setVisibility(View.VISIBLE);

                    // Returning early for an unanswered question skips the rest of this bind,
                    // including the content, the score-area handler and the vote click handler at
                    // the end.
                    if(questionBean.getAnswerInfoList().size()==0){
                        return;
                    }
                    if (Util.isObjective(questionBean)) {//客观题
                        int size=questionBean.getAnswerInfoList().size();
                        // The last answer entry holds the marking result; the early return above
                        // guarantees at least one entry here.
                        int marked=questionBean.getAnswerInfoList().get(size-1).getMarked();
                        int score = 0;
                        if(size>0){
                            score=questionBean.getAnswerInfoList().get(size-1).getScore();
                        }
                        questionItemViewHolder.iv_result.setVisibility(View.VISIBLE);
                        questionItemViewHolder.tv_save.setVisibility(View.GONE);
                        questionItemViewHolder.look_over.setVisibility(View.GONE);
                        questionItemViewHolder.v1.setVisibility(View.GONE);
                        // Only a marked entry shows a result icon: score 100 uses ic_right, 50
                        // uses ic_half_right and every other score ic_wrong. An unmarked entry
                        // hides the icon.
                        if (marked == 1) {
                            if (score == 100) {
                                questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_right);
                            } else if (score == 50) {
                                questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_half_right);
                            } else {
                                questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_wrong);
                            }
                        } else {
                            questionItemViewHolder.iv_result.setVisibility(View.GONE);
                        }

                        questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // marked is captured from the last entry at bind time. A value of
                                // 0 shows a toast instead of opening review; otherwise review
                                // opens with mode 2.
                                if(marked==0){
                                    Util.toastString(context,"该题暂未录入答案，无法自动批改。");
                                }else{
                                    reviewMarkListener.clicked(questionBean, 2);
                                }

                            }
                        });
                    } else {//主观题
                        // Subjective rows hide the result icon, show the look-over icon and save
                        // label, and preview the answer with a one-element list.
                        questionItemViewHolder.iv_result.setVisibility(View.GONE);
                        questionItemViewHolder.look_over.setVisibility(View.VISIBLE);
                        questionItemViewHolder.tv_save.setVisibility(View.VISIBLE);

                        questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<QuestionBean> list = new ArrayList<>();
                                list.add(questionBean);
                                showQuestionDetailListener.previewAnswer(list,questionBean);
                            }
                        });
                    }

                    // Question text is the trunk content followed by the body. Type 17 shows it in
                    // the answer score view; other types use the rich view, which is visible only
                    // for objective questions, though its content is set either way.
                    if (questionBean != null) {
                        if (questionBean.getType() == 17) {
                            questionItemViewHolder.answerScore.setVisibility(View.VISIBLE);
                            questionItemViewHolder.rv_question_content.setVisibility(View.GONE);
                            String content = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
                            questionItemViewHolder.answerScore.setTopic(content, false);
                        }else {
                            questionItemViewHolder.answerScore.setVisibility(View.GONE);
                            if (Util.isObjective(questionBean)) {//客观题
                                questionItemViewHolder.rv_question_content.setVisibility(View.VISIBLE);
                            } else {
                                questionItemViewHolder.rv_question_content.setVisibility(View.GONE);
                            }
                            questionItemViewHolder.rv_question_content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                        }

                    }

                    // In this mode the score area reacts only for objective questions, always
                    // opening review with mode 2.
                    questionItemViewHolder.score_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Util.isObjective(questionBean)) {//客观题
                                reviewMarkListener.clicked(questionBean, 2);
                            }
                        }
                    });
                }else if(status==2){//人工批改
                    // Manual-marking mode: type 17 shows the question text with the student's
                    // latest answer filled in, and other types show the written-answer section and
                    // the rich content view.
                    questionItemViewHolder.blankEditText.setVisibility(View.GONE);
                    questionItemViewHolder.iv_check.setVisibility(View.GONE);
                    if (questionBean.getType() == 17) {
                        questionItemViewHolder.contentLayout.setVisibility(View.GONE);
                        questionItemViewHolder.answerScore.setVisibility(View.VISIBLE);
                        questionItemViewHolder.linear_written.setVisibility(View.GONE);
                        String content1="";
                        // The latest answer entry is used; with no entries the answer text stays
                        // empty, giving an empty pair of brackets.
                        if(questionBean.getAnswerInfoList()!=null && questionBean.getAnswerInfoList().size()>0) {
                            content1= questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1).getContent();
                        }
                        String content = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
                        // Wraps the answer in full-width brackets styled with font color tags, for
                        // the rich text view to render.
                        String regex = "<font color=\"#00b9ff\">（</font>"+content1+"<font color=\"#00b9ff\">）</font>";
                        String content2 = content;
                        // 用作答内容替换第一个与最后一个“#”之间的部分
                        if (content.contains("#")) {
                            StringBuilder sb1 = new StringBuilder(content);
                            // Replaces from the first '#' up to, but not including, the last '#',
                            // then strips all remaining '#'. For "3+4=##" with answer "7", the
                            // range is [4,5), which gives "3+4=" plus the bracketed answer plus
                            // "#", and the trailing '#' is removed. With a single '#', the range
                            // is empty, so the answer is inserted at that point.
                            sb1.replace(sb1.indexOf("#"), sb1.lastIndexOf("#"), regex);
                            content2 = sb1.toString();
                        }
                        content2 = content2.replace("#","");
                        questionItemViewHolder.answerScore.setTopic(content2, false);
                    } else {
                        questionItemViewHolder.linear_written.setVisibility(View.VISIBLE);
                        questionItemViewHolder.answerScore.setVisibility(View.GONE);
                        questionItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                        questionItemViewHolder.rv_question_content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    }
                    // marked, score and IsLike all come from the last answer entry; with no
                    // entries, marked and score stay 0 and the row counts as unmarked.
                    int size=questionBean.getAnswerInfoList().size();
                    final int marked = (questionBean.getAnswerInfoList().size() > 0) ? questionBean.getAnswerInfoList().get(size - 1).getMarked() : 0;
                    int score=0;
                    if (size>0 && questionBean.getAnswerInfoList().size() > 0) {
                        score = questionBean.getAnswerInfoList().get(size - 1).getScore();
                    }

                    questionItemViewHolder.iv_result.setVisibility(View.VISIBLE);
                    questionItemViewHolder.tv_save.setVisibility(View.GONE);

                    // The score maps to the same three result icons as in automatic mode. A marked
                    // row hides the look-over icon, and an unmarked one shows it so it can be
                    // marked.
                    if (marked == 1) {
                        //图片显示
                        if (score == 100) {
                            questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_right);
                        } else if (score == 50) {
                            questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_half_right);
                        } else {
                            questionItemViewHolder.iv_result.setBackgroundResource(R.drawable.ic_wrong);
                        }

                        questionItemViewHolder.look_over.setVisibility(View.GONE);
                    } else {
                        questionItemViewHolder.look_over.setVisibility(View.VISIBLE);
                    }
                    int IsLike=0;
                    if(questionBean.getAnswerInfoList().size()>0) {
                        IsLike = questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size()-1).getIsLike();
                    }
                    if (IsLike == 1) {
                        questionItemViewHolder.iv_agree.setVisibility(View.VISIBLE);
                    } else {
                        questionItemViewHolder.iv_agree.setVisibility(View.GONE);
                    }

                    // The divider v1 shows when any of the agree icon, explain icon or look-over
                    // icon is visible, and hides otherwise.
                    if (questionItemViewHolder.iv_agree.getVisibility() == View.VISIBLE || questionItemViewHolder.img_explain.getVisibility() == View.VISIBLE || questionItemViewHolder.look_over.getVisibility() == View.VISIBLE) {
                        questionItemViewHolder.v1.setVisibility(View.VISIBLE);
                    } else {
                        questionItemViewHolder.v1.setVisibility(View.GONE);
                    }

                    // The look-over handler is attached unless the icon is visible on a type 17
                    // question. Since status is 2 in this branch, the handler passes 2, the same
                    // mode as the score area below.
                    if (!(questionItemViewHolder.look_over.getVisibility() == View.VISIBLE && questionBean.getType() == 17)) {
                        questionItemViewHolder.look_over.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    reviewMarkListener.clicked(questionBean, status);
                            }
                        });
                    }

                    questionItemViewHolder.score_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reviewMarkListener.clicked(questionBean, 2);
                        }

                    });
                }
                // Reports the adapter position captured at bind time, not the holder's current
                // position, to the vote listener.
                questionItemViewHolder.questionVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteListener.voteClicked(position);
                    }

                });
                break;
        }
    }

    /**
     * Adds one position for the footer when one has been set; isFooterView and getItemViewType
     * rely on this extra position being the last.
     */
    @Override
    public int getItemCount() {
        return VIEW_FOOTER == null ? list.size() : list.size() + 1;
    }

    /**
     * Holds the book name text of a book header row.
     */
    private class BookItemViewHolder extends RecyclerView.ViewHolder {
        private TextView bookName;

        public BookItemViewHolder(View itemView) {
            super(itemView);
            bookName = (TextView) itemView.findViewById(R.id.sourceName);
        }
    }

    /**
     * Holds the catalog name text of a chapter header row.
     */
    private class ChapterItemViewHolder extends RecyclerView.ViewHolder {
        private TextView chapterName;

        public ChapterItemViewHolder(View itemView) {
            super(itemView);
            chapterName = (TextView) itemView.findViewById(R.id.chapterName);
        }
    }

    /**
     * Views of the summary card; the share count is read from the view with id
     * textHalfRightCount1.
     */
    private class GeneralItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textAvgScore, textHalfRightCount, textRightCount,textWrongCount,textShareCount;
        private LinearLayout shareLayout;
        private LinearLayout linear_soure,relayLout_yes;
        public GeneralItemViewHolder(View itemView) {
        super(itemView);
            textAvgScore= (TextView) itemView.findViewById(R.id.textAvgScore);
            textHalfRightCount = (TextView) itemView.findViewById(R.id.textHalfRightCount);
            textRightCount = (TextView) itemView.findViewById(R.id.textRightCount);
            textWrongCount = (TextView) itemView.findViewById(R.id.textWrongCount);
            textShareCount= (TextView) itemView.findViewById(R.id.textHalfRightCount1);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.rl_share_count);
            relayLout_yes = (LinearLayout) itemView.findViewById(R.id.relayLout_yes);
            linear_soure = (LinearLayout) itemView.findViewById(R.id.linear_soure);
    }
    }

    /**
     * Caches every view a question row needs, so each bind avoids repeated findViewById calls.
     * Both answerScore and answer are AnswerScoreView: one for question text in marking modes, the
     * other for the typed answer in answering mode.
     */
    private class QuestionItemViewHolder extends RecyclerView.ViewHolder {
        private JLRelativeLayout contentLayout;
        private TaskWebRichView rv_question_content;
        private View v1;
        private TextView tv_question_page;
        private TextView tv_question_number;
        private TextView tv_question_type;
        private TextView tv_book_name;
        private TextView tv_save;
        private ImageView questionVote;
        private ImageView img_explain;
        private ImageView iv_agree;
        private ImageView iv_check;
        private ImageView iv_result;
        private JLGridView gridView;
        private LinearLayout mideumLayout;
        private ImageView look_over;
        private AnswerScoreView answerScore;
        private AnswerScoreView answer;
        private LinearLayout linear_written;
        private LinearLayout score_linear;
        private BlanksEditTextLeft blankEditText;

        public QuestionItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = (JLRelativeLayout) itemView.findViewById(R.id.contentLayout);
            rv_question_content = (TaskWebRichView) itemView.findViewById(R.id.rv_question_content);
            v1 = (View) itemView.findViewById(R.id.v1);
            tv_question_page = (TextView) itemView.findViewById(R.id.page);
            tv_question_number = (TextView) itemView.findViewById(R.id.number);
            tv_question_type = (TextView) itemView.findViewById(R.id.type);
            tv_book_name = (TextView) itemView.findViewById(R.id.book_name);
            tv_save = (TextView) itemView.findViewById(R.id.save);
            questionVote = (ImageView) itemView.findViewById(R.id.questionVote);
            img_explain = (ImageView) itemView.findViewById(R.id.img_explain);
            iv_agree = (ImageView) itemView.findViewById(R.id.iv_agree);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            iv_result = (ImageView) itemView.findViewById(R.id.result);
            gridView = (JLGridView) itemView.findViewById(R.id.gridview);
            mideumLayout = (LinearLayout) itemView.findViewById(R.id.ll_mideum);
            look_over = (ImageView) itemView.findViewById(R.id.look_over);
            answerScore = (AnswerScoreView) itemView.findViewById(R.id.answer_score);
            answer = itemView.findViewById(R.id.answer);
            linear_written = (LinearLayout) itemView.findViewById(R.id.linear_written);
            score_linear = itemView.findViewById(R.id.score_linear);
            blankEditText = itemView.findViewById(R.id.blank_edit_text);
        }

    }

    /**
     * Kept away from the other type codes (0, 1, 2 and 4) so the footer row is never confused with
     * a list row.
     */
    private final static int TYPE_FOOTER = 1002;
    /**
     * The single footer view; null means no footer, and getItemCount then returns only the list
     * size.
     */
    private View VIEW_FOOTER;
    public boolean haveFooterView(){
        if(VIEW_FOOTER!=null){
            return true;
        }
        return false;
    }
    /**
     * Wraps the footer view and looks up its R.id.tv text view; onBindViewHolder has no case for
     * the footer, so its content is whatever the caller put in.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView tvHistoryData;
        public FooterViewHolder(View itemView) {
            super(itemView);
            tvHistoryData= (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Only one footer is allowed; a second call throws IllegalStateException. The view is given
     * MATCH_PARENT width and WRAP_CONTENT height because it is never inflated through a parent.
     */
    public void addFooterView(View footerview) {
        if(haveFooterView()){
            throw new IllegalStateException("footerView has already exists!");
        }else{
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footerview.setLayoutParams(layoutParams);
            VIEW_FOOTER=footerview;
            // After VIEW_FOOTER is set, getItemCount already counts the footer, so getItemCount()
            // - 1 is the footer's own position, and the insertion is announced there.
            notifyItemInserted(getItemCount()-1);
        }
    }

    /**
     * True only for the last position and only while a footer exists; with no footer, the last
     * position is an ordinary list row.
     */
    private boolean isFooterView(int position){
        return haveFooterView() && position==getItemCount()-1;
    }

}
