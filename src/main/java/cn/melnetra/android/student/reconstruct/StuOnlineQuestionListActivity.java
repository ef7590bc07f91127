/*
 * Shows a student the questions of one online homework task in a paged RecyclerView and lets them
 * answer, submit, revise and review those questions. onCreate reads the task, its status and its
 * ids from the launching Intent. It then asks OnlineQuestionPresenter either for the task's
 * general result followed by the first page (status 2) or for the first page directly. The
 * presenter replies through the IOnlineQuestionView methods, such as showList, updateList,
 * checkTask and submitTaskSuccess. typeItems is the list behind QuestionTypeItemAdapter: listeners
 * and onActivityResult change the answer lists of the QuestionBeans inside it, notify the adapter,
 * and rerun checkSubmit, which sets the commit button's text, color and visibility. Fill-in-blank
 * answers are kept in the adapter's answer map and saved per task through UserBiz.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.oralOnlineAnswerJsonBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CommonDialog;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.SharedPreferenceUtils;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.QuestionTypeItemAdapter;
import cn.melnetra.android.student.reconstruct.listener.ModifyAnswerListener;
import cn.melnetra.android.student.reconstruct.listener.OnClickCheckListener;
import cn.melnetra.android.student.reconstruct.listener.ReviewMarkListener;
import cn.melnetra.android.student.reconstruct.listener.ShareLayoutClickListener;
import cn.melnetra.android.student.reconstruct.listener.ShowQuestionDetailListener;
import cn.melnetra.android.student.reconstruct.listener.VoteListener;
import cn.melnetra.android.student.reconstruct.presenter.OnlineQuestionPresenter;
import cn.melnetra.android.student.reconstruct.view.IOnlineQuestionView;
import cn.melnetra.android.student.views.common.QuestionObjectiveSubmitDialog;
import cn.melnetra.android.student.views.common.QuestionObjectiveSubmitDialogBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StuOnlineQuestionListActivity extends StuBaseActivity implements IOnlineQuestionView {

    /**
     * Request code for the subjective answer screen opened in submit mode (MODIFY 0), both from
     * gotoCommitPic and from submitSingle.
     */
    private static final int REQUEST_CODE_COMMIT_PIC = 0x1;
    /**
     * Request code for the subjective answer screen opened in modify mode (MODIFY 1). Its result
     * replaces or clears the answers of the matching questions.
     */
    private static final int REQUEST_CODE_MODIFY_PIC = 0x2;
    /**
     * Request code for StuSlidingAnswerActivity. The literal 3 that reviewMarkListener uses to
     * open StuWrongQuestionActivity has the same value, so a RESULT_OK from that screen also goes
     * into this case in onActivityResult.
     */
    private static final int REQUEST_CODE_SLDING = 0x3;
    /**
     * Comes from the TASK_STATUS extra. With 0, answering and the commit button are enabled. With
     * values above 1, checkSubmit asks for checkTask. submitTaskSuccess and onActivityResult set
     * it to 2.
     */
    public int status = 0;

    /**
     * Static, so every instance of this activity shares it. The only use in this class is the
     * clear in onDestroy.
     */
    public static Map<String, String> HasMap = new HashMap<>();


    private String groupId;
    private Dialog dialog;
    private oralOnlineAnswerJsonBean oralOnlineAnswerJsonBean;
    /**
     * Rebuilt from the saved blank answers each time the commit dialog is confirmed, then turned
     * into JSON with Gson.
     */
    private List<oralOnlineAnswerJsonBean> dataList = new ArrayList<>();
    RecyclerView mRecyclerView;
    Button commitHomeworkBtn;
    ImageButton gotoCommitPictureBtn;

    private GeneralBean generalBean;

    private QuestionTypeItemAdapter mAdapter;
    /**
     * Zero-based page index. The scroll listener increases it before each further load, and
     * submitTaskSuccess resets it to 0 before reloading.
     */
    private int page = 0;
    private int size = 20;
    private String taskId;

    private String subjectName;

    private OnlineQuestionPresenter presenter;
    // 是否显示提交作业按钮
    private boolean showCommitHomeworkBtn;

    /**
     * Keeps the scroll listener to one page request at a time. It is set to false when a request
     * goes out and restored from the presenter's more flag in showList. Once more is false, no
     * further pages are requested.
     */
    private boolean loadMore = true;

    /**
     * Set by checkTask; it is true only after a checkType 4 reply.
     */
    private boolean noAnswer = false;

    /**
     * Collects every question from each showList page. submitTaskSuccess and setFinish scan it for
     * non-objective questions to tell a purely objective task from a mixed one.
     */
    private List<QuestionBean> questionBeans = new ArrayList<>();

    /**
     * Set to true when a fresh result is expected: after submitTaskSuccess resets the screen, or
     * on a checkType 0 reply. checkTask (types 2 and 3) sets it back to false when it shows the
     * mark dialog, so that dialog appears once per reset. GeneralSituation also opens
     * exclusiveExpand while it is true.
     */
    private boolean first = false;

    /**
     * Sends the option picked in the objective dialog. The options "对" and "错" become "T" and "F",
     * and any other option text is sent unchanged. The single question id is wrapped in an array
     * because submitOption takes several ids. updateList and showError both dismiss the progress
     * dialog shown here.
     */
    private QuestionObjectiveSubmitDialog.OnSelecObjectiveOptionAnswerListener onSelectObjectiveOptionsListener = new QuestionObjectiveSubmitDialog.OnSelecObjectiveOptionAnswerListener() {
        @Override
        public void onSelected(QuestionBean question, String answer) {
            String[] ids = new String[1];
            ids[0] = question.getId();

            if (answer.equals("对")) {
                answer = "T";
            } else if (answer.equals("错")) {
                answer = "F";
            }
            showProgressDialog();
            presenter.submitOption(groupId, taskId, ids, answer);
        }
    };

    /**
     * Both lists are rebuilt each time an objective question's detail opens, and they hold the
     * same beans. The REQUEST_CODE_SLDING result writes answers back through objectiveList.
     */
    private ArrayList<QuestionBean> objectiveList;
    private ArrayList<QuestionBean> scoreList;

    private int subjectId;
    private String userId;

    /**
     * Objective questions opened with type 0 go to StuSlidingAnswerActivity together with every
     * loaded objective question. Objective questions with any other type, and all non-objective
     * questions, open CommonDetailActivity with TYPE 1.
     */
    private ShowQuestionDetailListener showQuestionDeatilListener = new ShowQuestionDetailListener() {
        @Override
        public void showQuestionDetail(QuestionBean question, int type) {

            if (Util.isObjective(question)) {
                objectiveList = new ArrayList<>();
                scoreList = new ArrayList<>();
                // Only QuestionBean items are taken, so header items such as the GeneralBean are
                // skipped. The beans are the same objects held in typeItems, which lets the later
                // result update what the adapter shows.
                for (QuestionTypeItem item:typeItems) {
                    if (item instanceof QuestionBean){
                        QuestionBean bean= (QuestionBean) item;
                      if ( Util.isObjective(bean)){
                          objectiveList.add(bean);
                          scoreList.add(bean);
                      }
                    }
                }
                if (type == 0) {
                    if (mAdapter != null && mAdapter.getAnswerMap() != null) {
                        // Saves the blank answers typed so far before another screen takes over.
                        UserBiz.saveStuBlankAnswer(StuOnlineQuestionListActivity.this, mAdapter.getAnswerMap(), taskId);
                    }

                    Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuSlidingAnswerActivity.class);
                    intent.putParcelableArrayListExtra("QUESTION_LIST", objectiveList);
                    intent.putExtra("QUESTION", (Serializable) question);
                    intent.putExtra("TASK", taskInfo);
                    intent.putExtra("GROUP_ID", groupId);
                    // The result arrives under REQUEST_CODE_SLDING, carrying a map from question
                    // id to AnswerInfo.
                    startActivityForResult(intent, REQUEST_CODE_SLDING);

                } else {
                    Intent intent = new Intent(StuOnlineQuestionListActivity.this, CommonDetailActivity.class);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("SUBJECT_ID", subjectId);
                    intent.putExtra("QUESTION", (Parcelable) question);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(StuOnlineQuestionListActivity.this, CommonDetailActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("TASK_ID", taskId);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("QUESTION", (Parcelable) question);
                startActivity(intent);
            }

        }

        @Override
        public void previewObjectiveAnswer(QuestionBean question, int answerOrder) {

        }

        @Override
        public void previewAnswer(List<QuestionBean> questionBeans, QuestionBean question) {
            // MODIFY 2 opens the subjective screen to preview answers, and no result is requested.
            Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuSubmitSubjectiveQuestionActivity.class);
            intent.putExtra("MODIFY", 2);
            intent.putParcelableArrayListExtra("LIST", (ArrayList<? extends Parcelable>) questionBeans);
            startActivity(intent);
        }
    };

    private ShareLayoutClickListener shareLayoutClickListener = new ShareLayoutClickListener() {
        @Override
        public void onShareLayoutClicked(int questionCount) {
            // With no shared answers, only a toast is shown and no page opens.
            if (questionCount == 0) {
                Util.toastString(StuOnlineQuestionListActivity.this, "暂无典型分享");
            } else {  // 跳转到当前所有分享列表
                gotoSharePage();
            }
        }
    };

    private ReviewMarkListener reviewMarkListener = new ReviewMarkListener() {
        @Override
        public void clicked(QuestionBean question, int type) {

            // Type 17 questions always go to StuWrongScoreActivity, and the score check below is
            // skipped.
            if(question.getType()==17){
                StuWrongScoreActivity.show(StuOnlineQuestionListActivity.this,question);
                return;
            }

            // The answer list must not be empty. Its last entry is read as the latest attempt.
            int score = question.getAnswerInfoList().get(question.getAnswerInfoList().size() - 1).getScore();
            // 最近一次作答得分为100
            if (score == 100) {
                Intent intent = new Intent(StuOnlineQuestionListActivity.this, CommonDetailActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("TASK_ID", taskId);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("QUESTION", (Parcelable) question);
                startActivity(intent);
            } else {
                // This local hides the field but is read from the same SUBJECT_ID extra that
                // onCreate stored, so both hold the same value.
                int subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuWrongQuestionActivity.class);
                ArrayList<QuestionBean> list = new ArrayList<>();
                list.add(question);
                intent.putExtra("QUESTION_LIST", list);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("REGION", 1);
                intent.putExtra("IS_FINISH", true);
                startActivityForResult(intent, 3);
            }

        }

        @Override
        public void showDetail(QuestionBean question, int type) {
            Intent intent = new Intent(StuOnlineQuestionListActivity.this, CommonDetailActivity.class);
            intent.putExtra("TYPE", 1);
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("QUESTION", (Parcelable) question);
            startActivity(intent);
        }
    };

    private TaskInfoBean taskInfo = new TaskInfoBean();

    private VoteListener voteListener = new VoteListener() {
        @Override
        public void voteClicked(int position) {
            // votePosition is stored so that voteSuccess can update the same item later. The
            // position must index a QuestionBean in typeItems.
            votePosition = position;
            final QuestionBean bean = (QuestionBean) typeItems.get(position);
            // Only a confirmed dialog sends the vote, and it sends the text typed in the dialog as
            // the comment.
            commonDialog = new CommonDialog(StuOnlineQuestionListActivity.this, R.style.dialog, "", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm, String content) {
                    if (confirm) {
                        String questionId = bean.getId();
                        presenter.voteQuestion(taskId, questionId, content);
                    }
                }
            });
            commonDialog.setTitle("叮题");
            // A comment already stored on the question is filled in, so the student edits it
            // rather than starting again.
            if (!TextUtils.isEmpty(bean.getStingComment())) {
                commonDialog.setEditText(bean.getStingComment());
            }
            commonDialog.show();
        }
    };

    /**
     * Each change to a blank answer checks again whether the task is ready to submit.
     */
    CommentInterface.BlanksAnswerStatusListener blankListener = new CommentInterface.BlanksAnswerStatusListener() {
        @Override
        public void answer() {
            checkSubmit();
        }
    };
    OnClickCheckListener listener = new OnClickCheckListener() {

        @Override
        public void onObjectQuetionChecked(String number, QuestionBean question) {
            buildObjectOptionsDialog(number, question);
        }

        // 选择单个作答题后
        @Override
        public void onSubjectQuestionCheckd(List<QuestionBean> selectedQuestions) {
            // A change in the selection of subjective questions shows or hides the picture submit
            // button.
            checkShowCommitPicBtn(selectedQuestions);
        }


        @Override
        public void submitSingle(List<QuestionBean> questionBean) {
            // Opens the subjective screen for a single question in submit mode and passes whether
            // the task has ended. The result is handled as REQUEST_CODE_COMMIT_PIC.
            Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuSubmitSubjectiveQuestionActivity.class);
            intent.putParcelableArrayListExtra("LIST", (ArrayList<? extends Parcelable>) questionBean);
            intent.putExtra("GROUP_ID", groupId);
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("MODIFY", 0);
            intent.putExtra("TASK_STATUS",taskInfo.getIsEnd());
            startActivityForResult(intent, REQUEST_CODE_COMMIT_PIC);
        }
    };

    /**
     * A non-empty selection shows the button; an empty one removes it from the layout with GONE.
     */
    private void checkShowCommitPicBtn(List<QuestionBean> selectedQuestions) {
        if (selectedQuestions.size() > 0) {
            gotoCommitPictureBtn.setVisibility(View.VISIBLE);
        } else {
            gotoCommitPictureBtn.setVisibility(View.GONE);
        }
    }

    // 重新作答监听
    ModifyAnswerListener modifyAnswerListener = new ModifyAnswerListener() {
        @Override
        public void modifyObjectiveAnswer(QuestionBean question) {
            // Answering an objective question again reuses the same option dialog as a first
            // answer.
            String number = question.getNumber();
            buildObjectOptionsDialog(number, question);
        }

        @Override
        public void modifySubjectiveAnswer(List<QuestionBean> questionBeans, boolean showCommitPic) {
            // The result is handled as REQUEST_CODE_MODIFY_PIC, which replaces or clears the
            // answers of the matching questions.
            Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuSubmitSubjectiveQuestionActivity.class);
            intent.putParcelableArrayListExtra("LIST", (ArrayList<? extends Parcelable>) questionBeans);
            intent.putExtra("GROUP_ID", groupId);
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("MODIFY", 1);
            startActivityForResult(intent, REQUEST_CODE_MODIFY_PIC);
        }

        @Override
        public void submitObjective(QuestionBean question, String answer) {
            // Uses the same "对"/"错" to "T"/"F" mapping as the option dialog listener.
            String[] ids = new String[1];
            ids[0] = question.getId();

            if (answer.equals("对")) {
                answer = "T";
            } else if (answer.equals("错")) {
                answer = "F";
            }
            showProgressDialog();
            presenter.submitOption(groupId, taskId, ids, answer);
        }
    };

    /**
     * Builds the objective answer dialog with the question's options and its current answer. When
     * the answer list is empty, the preset answer is the empty string.
     */
    private void buildObjectOptionsDialog(String number, QuestionBean question) {
        List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
        String existAnswer = "";
        // Takes index 0 as the current answer. updateList inserts new answers at index 0, so after
        // it runs index 0 is the newest answer.
        if (answerInfoList.size() != 0)
            existAnswer = answerInfoList.get(0).getContent();

        new QuestionObjectiveSubmitDialogBuilder()
                .setCtx(StuOnlineQuestionListActivity.this)
                .setInfo(question)
                .setExistAnswer(existAnswer)
                .setOptionList(question.getOptions())
                .setQuestionNumber(number)
                .setQuestionType(EnumQuestionType.getType(question.getType()).getName())
                .setListener(onSelectObjectiveOptionsListener)
                .build().showQuestionObjectiveChoiceDialog();
    }

    /**
     * The list instance passed to QuestionTypeItemAdapter. The code here changes it in place and
     * then calls notifyDataSetChanged. It can hold a GeneralBean header (added by showTaskGeneral)
     * as well as question items.
     */
    private List<QuestionTypeItem> typeItems = new ArrayList<>();

    @Override
    public void showList(List<QuestionTypeItem> list, List<QuestionBean> allList, boolean more) {
        // Every page's questions are added here, whichever branch runs below.
        this.questionBeans.addAll(allList);
        if (mAdapter == null) {
            typeItems.addAll(list);

            mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
            // The adapter is built once and gets the saved blank answers for this task. A new one
            // is built only after submitTaskSuccess sets mAdapter back to null.
            mAdapter = new QuestionTypeItemAdapter(taskInfo.getIsEnd(), StuOnlineQuestionListActivity.this, blankListener,
                    UserBiz.getStuBlankAnswer(this, taskId),
                    status, typeItems,
                    listener,
                    modifyAnswerListener,
                    showQuestionDeatilListener,
                    shareLayoutClickListener,
                    reviewMarkListener,
                    voteListener,
                    groupId,
                    taskInfo);


            // 为 recyclerview 添加底部 footer 视图
            View v = getLayoutInflater().inflate(R.layout.layout_footer, null);
            // The footer is added before setAdapter, so it shows up in the first layout pass.
            mAdapter.addFooterView(v);

            mRecyclerView.setAdapter(mAdapter);
            // The listener is added only when the adapter is created. submitTaskSuccess removes
            // all scroll listeners before a rebuild, so listeners never pile up.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // page advances before the request is made. loadMore stays false until the
                    // next showList arrives.
                    if (Util.isSlideToBottom(recyclerView)) {
                        if (loadMore) {
                            loadMore = false;
                            page += 1;
                            presenter.loadQuestionList(StuOnlineQuestionListActivity.this, taskId, page, size);
                        }
                    }
                }
            });
        } else {
            typeItems.addAll(list);

            try {
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Allows the next bottom-of-list scroll to load another page only if the presenter says
        // more pages exist.
        loadMore = more;
        // Each new page can add unanswered questions, so the commit state is checked again.
        checkSubmit();
    }

    /**
     * Saves the blank answers first, then returns true only when the task's status is 0 and every
     * loaded question is answered. A type 18 question counts as answered when its saved blank
     * entry is not empty; any other question needs a non-empty answer list. Items that are not
     * QuestionBeans are ignored, and an empty typeItems returns true. Example: three questions,
     * one of them type 18 with an empty blank, gives false.
     */
    private boolean checkShowCommitHomeworkBtn() {
        if (mAdapter != null && mAdapter.getAnswerMap() != null && mAdapter.getAnswerMap() != UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId)) {
            UserBiz.saveStuBlankAnswer(StuOnlineQuestionListActivity.this, mAdapter.getAnswerMap(), taskId);
        }
        if (taskInfo.getStatus() != 0) {
            return false;
        }

        for (QuestionTypeItem item : typeItems) {
            if (item instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item;
                // 若为填空题则判断是否填写完整
                if (question.getType() == 18) {
                    if (UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId) != null &&
                            !TextUtils.isEmpty(UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId).get(question.getId()))) {
                        continue;
                    } else {
                        return false;
                    }
                }

                List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
                if (answerInfoList.size() != 0) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Runs the same readiness test as checkShowCommitHomeworkBtn but does not save the blank
     * answers first. checkSubmits uses it after the sliding-answer result.
     */
    private boolean checkShowCommitHomeworkBtn1() {
        if (taskInfo.getStatus() != 0) {
            return false;
        }

        for (QuestionTypeItem item : typeItems) {
            if (item instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item;
                // 若为填空题则判断是否填写完整
                if (question.getType() == 18) {
                    if (UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId) != null &&
                            !TextUtils.isEmpty(UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId).get(question.getId()))) {
                        continue;
                    } else {
                        return false;
                    }
                }

                List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
                if (answerInfoList.size() != 0) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void updateList(List<AnswerInfo> list) {
        dismissProgressDialog();
        // 刷新自己的填空题作答记录和选择题作对作错记录
        for (QuestionTypeItem item : typeItems) {
            if (item instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item;
                for (AnswerInfo answerInfo : list) {
                    if (answerInfo.getQuestionId().equals(question.getId())) {
                        question.getAnswerInfoList().add(0, answerInfo);
                    }
                }
            }
        }
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkSubmit();
    }

    /**
     * 专属拓展 所有状态
     */
    private void exclusiveExpand() {
        // checkType 2 or 3 shows the mark dialog, whose button opens StuQuestionListActivity with
        // request code 100. Any other value, including the starting 100, uses bean, which must
        // already be loaded. onClickEvent checks it, and GeneralSituation and ExtendTask set it
        // just before calling this.
        if (checkType == 2 || checkType == 3) {
            dialog = DialogUtils.toMark(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuQuestionListActivity.class);
                    intent.putExtra("REGION", 4);
                    intent.putExtra("TITLE", taskInfo.getName());
                    intent.putExtra("SUBJECT_ID", subjectId);
                    intent.putExtra("stuOnline", "stuOnline");
                    intent.putExtra("TASK_ID", taskInfo.getId());
                    intent.putExtra("biaoji", "biaoji");
                    intent.putExtra("TASK", taskInfo);
                    intent.putExtra("TASK_STATUS", status);
                    // Code 100 is handled in onActivityResult, which sets status to 2 and relabels
                    // the commit button.
                    startActivityForResult(intent, 100);
                }
            });
        } else {
            // The question count is turned into a string with + "" because the dialog takes a
            // string.
            dialog = DialogUtils.exclusiveExpand(StuOnlineQuestionListActivity.this, bean.getQuestionCount() + "",
                    bean.getAverageDiffculty(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ExpandPracticeActivity.show(StuOnlineQuestionListActivity.this,
                                    generalBean, subjectName, subjectId, bean.getId());
                        }
                    });
        }
    }

    private AddTaskInfoBean bean;

    /**
     * The steps run in order, and later steps override earlier ones. First, readiness sets the
     * color. Next, status sets the text and visibility. Then the general result relabels the
     * button, and oral-calculation tasks hide it. Example: status 2, accuracy "85.00%" and
     * unRevisedCount 3 give an enabled, visible button labelled "去订正", unless getIsOralCalculation
     * is 1 or 2.
     */
    private void checkSubmit() {
        showCommitHomeworkBtn = checkShowCommitHomeworkBtn();
        if (showCommitHomeworkBtn) {
            commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.dddddd));
        }

        if (status == 0 && taskInfo.getIsEnd() == 1) {
            commitHomeworkBtn.setText("补交作业");
        }

        if (status == 0) {
            commitHomeworkBtn.setVisibility(View.VISIBLE);
        } else {
            commitHomeworkBtn.setVisibility(View.GONE);
        }
        // With status above 1, every call asks the presenter for checkTask unless accuracy is
        // exactly "100.00%". A second call therefore sends a second request.
        if (status > 1 && generalBean != null) {
            if (!TextUtils.equals(generalBean.getAccurate(), "100.00%")) {
                presenter.checkTask(userId, taskId);
            }
        } else if (status > 1) {
            presenter.checkTask(userId, taskId);
        }
        // Without a general result, only the readiness and status rules above apply.
        if (generalBean == null)
            return;

        // The string must match "100.00%" exactly for full accuracy. Any other text, including a
        // different format, counts as not full.
        if (!TextUtils.equals(generalBean.getAccurate(), "100.00%")) {
            if (generalBean.getUnRevisedCount() == 0) {
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("查看错题");
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                    commitHomeworkBtn.setVisibility(View.GONE);
                }
            } else if (generalBean.getUnRevisedCount() > 0) {
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("去订正");
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                    commitHomeworkBtn.setVisibility(View.GONE);
                }
            }
        }
        // For tasks not marked ended, oral-calculation types 1 and 2 hide the button whatever the
        // earlier steps set.
        if (taskInfo.getIsEnd()!=1){
            if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                commitHomeworkBtn.setVisibility(View.GONE);
            }
        }

    }
    /**
     * The same as checkSubmit except that it uses checkShowCommitHomeworkBtn1, which does not save
     * the blank answers first. It runs after the sliding-answer result.
     */
    private void checkSubmits() {
        showCommitHomeworkBtn = checkShowCommitHomeworkBtn1();
        if (showCommitHomeworkBtn) {
            commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.dddddd));
        }

        if (status == 0 && taskInfo.getIsEnd() == 1) {
            commitHomeworkBtn.setText("补交作业");
        }

        if (status == 0) {
            commitHomeworkBtn.setVisibility(View.VISIBLE);
        } else {
            commitHomeworkBtn.setVisibility(View.GONE);
        }
        if (status > 1 && generalBean != null) {
            if (!TextUtils.equals(generalBean.getAccurate(), "100.00%")) {
                presenter.checkTask(userId, taskId);
            }
        } else if (status > 1) {
            presenter.checkTask(userId, taskId);
        }
        if (generalBean == null)
            return;

        if (!TextUtils.equals(generalBean.getAccurate(), "100.00%")) {
            if (generalBean.getUnRevisedCount() == 0) {
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("查看错题");
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                    commitHomeworkBtn.setVisibility(View.GONE);
                }
            } else if (generalBean.getUnRevisedCount() > 0) {
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("去订正");
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                    commitHomeworkBtn.setVisibility(View.GONE);
                }
            }
        }
        if (taskInfo.getIsEnd()!=1){
            if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
                commitHomeworkBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                setFinish();
                break;
            case R.id.title_ll_right:
                if (status == 0) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("REGION", 3);
                    intent.putExtra("title", "操作讲解");
                    startActivity(intent);
                } else {
                    if (bean != null) {
                        exclusiveExpand();
                    } else {
                        presenter.extendTaskGet(taskId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound when this call returns, because commitHomeworkBtn is used a few
        // lines below.
        super.onCreate(savedInstanceState);

        subjectName = getIntent().getStringExtra("SUBJECT_NAME");
        taskId = getIntent().getStringExtra("TASK_ID");
        status = getIntent().getIntExtra("TASK_STATUS", 0);
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        // The student id is used in every checkTask request.
        userId = UserBiz.getStuDetailInfo(this).getId();
        if (status != 0) {
            commitHomeworkBtn.setVisibility(View.GONE);
        }

        groupId = getIntent().getStringExtra("GROUP_ID");
        // The TASK extra must be present, because taskInfo is read on the next line. This replaces
        // the empty bean set in the field's initializer.
        taskInfo = (TaskInfoBean) getIntent().getSerializableExtra("TASK");

        // 设置 title 标题 如"预习作业"
        setTitleText(Util.NoString(taskInfo.getName()));
        initTitleBarLeftIcon();

        presenter = new OnlineQuestionPresenter(this, this);
        if (status == 0) {
            initTitleBarRightText("如何操作？");
            // The guide dialog appears only when the guide preference is false and the task is not
            // oral-calculation type 1 or 2.
            if (!SharedPreferenceUtils.getInstance().getOperatinGuideOnline()) {
                if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {

                }else {
                    dialog = DialogUtils.OperationGuide(this, false);
                }
            }
        }
        // Oral-calculation tasks hide both the commit button and the right title button from the
        // start.
        if (taskInfo.getIsOralCalculation() == 1 || taskInfo.getIsOralCalculation() == 2) {
            commitHomeworkBtn.setVisibility(View.GONE);
            initTitleBarRightGone();
        }

        if (status == 2) {  // 获取全科成绩
            // The reply goes to showTaskGeneral, which adds the GeneralBean as the first item and
            // only then loads page 0.
            presenter.getTaskGeneral(taskId);
        } else {  //  提交作业 不需要全科成绩
            presenter.loadQuestionList(this, taskId, page, size);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_question_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // commitAutoMatch is always hidden, and its case in onOptionsItemSelected does nothing.
        menu.findItem(R.id.commitAutoMatch).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.commitAutoMatch:
                break;
            case android.R.id.home:// 返回键

                // The confirmation dialog appears only while the commit button is gone and status
                // is 0. "退出" finishes the activity without setting a result.
                if (commitHomeworkBtn.getVisibility() == View.GONE && status == 0) {
                    String content = "作业还没有做完噢,确定退出么";
                    String positiveText = "去把它做完";
                    if (commitHomeworkBtn.getVisibility() == View.VISIBLE && status == 0) {
                        content = "您已做完作业,还没有提交给老师噢,确定退出么";
                        positiveText = "去提交";
                    }

                    new MaterialDialog.Builder(this)
                            .content(content)
                            .positiveText(positiveText)
                            .negativeText("退出")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // This calls the superclass's onBackPressed directly, so this class's
                    // onBackPressed and its setFinish result codes do not run on this path.
                    super.onBackPressed();
                }
                break;
            case R.id.showHelp:
                new MaterialDialog.Builder(this)
                        .title("使用帮助")
                        .customView(R.layout.dlg_subit_help, true)
                        .positiveText("知道了")
                        .show();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    @Override
    public void showError(String msg) {
        // Dismisses the progress dialog so a failed request does not leave it on screen.
        dismissProgressDialog();
        Util.toastString(StuOnlineQuestionListActivity.this, msg);
    }

    @Override
    public void submitTaskSuccess() {
        //判断是不是纯客观提交
        List<Integer> intList = new ArrayList<>();

        // questionBeans is created at its declaration and never set to null in this class, so the
        // normal path is the loop below.
        if (questionBeans == null) {
            Intent intent = new Intent();
            intent.putExtra("TASK", true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        for (int position = 0; position < questionBeans.size(); position++) {

            if (questionBeans.get(position).getIsObjective() != 1) {
                intList.add(position);
            }
        }
        if (intList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("TASK", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            hideProgress();
            status = 2;
            typeItems.clear();
            questionBeans.clear();
            page = 0;
            this.mRecyclerView.clearOnScrollListeners();
            this.mRecyclerView.removeAllViews();
            first=true;
            // Setting the adapter to null makes the next showList build a new adapter, layout
            // manager and scroll listener.
            mAdapter = null;
            presenter.getTaskGeneral(taskId);
        }

        // 清除该作业保存的填空答案
        if (UserBiz.getStuBlankAnswer(this, taskId) != null)
            UserBiz.getStuBlankAnswer(this, taskId).clear();
    }

    /**
     * With no loaded questions, the activity finishes without a result. For a purely objective
     * task at status 2, oral-calculation type 2 sets the OralRcing preference; any other type sets
     * result 1001 with TASK set to true.
     */
    private void setFinish() {
        if (questionBeans == null || questionBeans.size() == 0) {
            finish();
            return;
        }


        List<Integer> intList = new ArrayList<>();

        for (int position = 0; position < questionBeans.size(); position++) {

            if (questionBeans.get(position).getIsObjective() != 1) {
                intList.add(position);
            }
        }
        //判断是不是纯客观提交
        if (intList.size() == 0 && status == 2) {
            if (taskInfo.getIsOralCalculation() == 2) {
                SharedPrefsUtils.setBooleanPreference(this, "OralRcing", true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("TASK", true);
                setResult(1001, intent);
            }
        }
        finish();
    }

    @Override
    public void showTaskGeneral(GeneralBean data) {
        typeItems.add(data);
        generalBean = data;

        presenter.loadQuestionList(this, taskId, page, size);
    }

    /**
     * Set by voteClicked and read by voteSuccess. typeItems must not be reordered between the two
     * calls.
     */
    private int votePosition;
    private CommonDialog commonDialog;

    @Override
    public void voteSuccess(String comment) {
        Util.toastString(this, "叮题成功");

        // Closes the dialog only after the presenter reports success, so a failed vote leaves the
        // typed comment on screen.
        commonDialog.dismiss();
        QuestionBean question = (QuestionBean) typeItems.get(votePosition);
        // Updates the bean that is already in the list, so the vote shows without reloading.
        question.setIsSting(1);
        question.setStingComment(comment);
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The starting value 100 means no checkTask reply has come yet, so exclusiveExpand takes its
     * expansion branch.
     */
    private int checkType = 100;

    @Override
    public void checkTask(ExtendTaskBean bean) {

        checkType = bean.getCheckType();
        switch (bean.getCheckType()) {
            case 0:
                noAnswer = false;
                first = true;
                presenter.addTask(taskId);
                initTitleBarRightRed("", false);
                break;
            case 1:
                noAnswer = false;
                initTitleBarRightRed("拓展\n练习", true);
                break;
            case 2:
            case 3:
                initTitleBarRightRed("拓展\n练习", true);
                // Clearing first here makes the mark dialog appear once, until submitTaskSuccess
                // sets first again.
                if (first) {
                    first = false;
                    dialog = DialogUtils.toMark(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuQuestionListActivity.class);
                            intent.putExtra("REGION", 4);
                            intent.putExtra("TITLE", taskInfo.getName());
                            intent.putExtra("SUBJECT_ID", subjectId);
                            intent.putExtra("stuOnline", "stuOnline");
                            intent.putExtra("TASK_ID", taskInfo.getId());
                            intent.putExtra("biaoji", "biaoji");
                            intent.putExtra("TASK", taskInfo);
                            intent.putExtra("TASK_STATUS", status);
                            startActivityForResult(intent, 100);
                        }
                    });
                }
                break;
            case 4:
                noAnswer = true;
                initTitleBarRightRed("拓展\n练习", false);
                break;
            default:
                initTitleBarRightRed("", false);
                break;
        }
    }

    @Override
    public void GeneralSituation(AddTaskInfoBean bean) {
        if (bean == null)
            return;

        this.bean = bean;
        if (checkType == 0)
            initTitleBarRightRed("拓展\n练习", true);

        if (first)
            exclusiveExpand();
    }

    @Override
    public void ExtendTask(AddTaskInfoBean bean) {
        if (bean == null)
            return;
        this.bean = bean;

        if (checkType == 0 || checkType == 1)
            initTitleBarRightRed("拓展\n练习", true);

        if (checkType == 4) {
            ExpandPracticeActivity.showAct(this, subjectName, subjectId, bean.getId(), null);
        } else
            exclusiveExpand();
    }

    /**
     * The adapter must exist before this click. An empty selection only shows a toast.
     */
    void gotoCommitPic() {
        if (mAdapter.selectedQuestions.size() == 0) {
            Util.toastString(this, "请选择题目");
            return;
        }

        Intent intent = new Intent(this, StuSubmitSubjectiveQuestionActivity.class);
        intent.putParcelableArrayListExtra("LIST", (ArrayList<? extends Parcelable>) mAdapter.selectedQuestions);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("MODIFY", 0);
        // Answers come back as REQUEST_CODE_COMMIT_PIC and are added to the selected questions.
        startActivityForResult(intent, REQUEST_CODE_COMMIT_PIC);
    }

    /**
     * While status is 0 and the task is not ready, the list scrolls to the first question with no
     * answers, or to position 0. Every item is cast to QuestionBean, so this relies on typeItems
     * holding only questions while status is 0.
     */
    void commitHomework() {
        if (status == 0) {
            if (!showCommitHomeworkBtn) {
                // 滚动到第一道未作答的题
                int position = 0;
                for (int i=0; i<typeItems.size(); i++) {
                    QuestionBean questionBean = (QuestionBean) typeItems.get(i);
                    if (questionBean.getAnswerInfoList().size() == 0) {
                        position = i;
                        break;
                    }
                }
                mRecyclerView.scrollToPosition(position);
                return;
            }
            // Oral-calculation type 1 submits at once, without a confirmation dialog and with an
            // empty answer string.
            if (taskInfo.getIsOralCalculation() == 1) {
                presenter.submitHomework(groupId, taskId, 0, "");
            } else {
                // Only the right button submits. It sends a JSON array with one object per saved
                // blank answer (a map of two entries gives two objects), or an empty string when
                // nothing is saved.
                dialog = DialogUtils.generalDialog(this, true, "提交后作答不可修改，确认提交？"
                        , "取消",
                        "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed for any button, including cancel.
                                if (StuOnlineQuestionListActivity.this.dialog != null) {
                                    StuOnlineQuestionListActivity.this.dialog.dismiss();
                                }
                                switch (v.getId()) {
                                    case R.id.tv_right:
                                        if (UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId) != null && UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId).size() > 0) {
                                            dataList.clear();
                                            for (Map.Entry<String, String> entry : UserBiz.getStuBlankAnswer(StuOnlineQuestionListActivity.this, taskId).entrySet()) {
                                                oralOnlineAnswerJsonBean = new oralOnlineAnswerJsonBean();
                                                oralOnlineAnswerJsonBean.setQuestionId(entry.getKey());
                                                oralOnlineAnswerJsonBean.setAnswerContent(entry.getValue());
                                                dataList.add(oralOnlineAnswerJsonBean);
                                            }
                                            Gson gson = new Gson();
                                            String json = gson.toJson(dataList);
                                            presenter.submitHomework(groupId, taskId, 0, json);
                                        } else {
                                            presenter.submitHomework(groupId, taskId, 0,"");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        } else if (generalBean != null && generalBean.getAccurate() != null &&
                !TextUtils.equals(generalBean.getAccurate(), "100.00%")) {
            // After submission, a result below full accuracy opens the wrong-question list with
            // request code 100. Unlike the mark dialog, it passes no TASK or biaoji extras.
            Intent intent = new Intent(StuOnlineQuestionListActivity.this, StuQuestionListActivity.class);
            intent.putExtra("REGION", 4);
            intent.putExtra("TITLE", taskInfo.getName());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("stuOnline", "stuOnline");
            intent.putExtra("TASK_ID", taskInfo.getId());
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            status = 2;
            // Result 1000 relabels the button "查看错题"; any other result relabels it "去订正".
            if (resultCode == 1000) {
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("查看错题");
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                commitHomeworkBtn.setVisibility(View.VISIBLE);
                commitHomeworkBtn.setText("去订正");
                commitHomeworkBtn.setEnabled(true);
                commitHomeworkBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            presenter.checkTask(userId, taskId);
        } else if (requestCode == 30) {
            status = 2;
            if (data != null) {
                // Replaces the general result only when data is present, then checks the task
                // again and recomputes the button.
                generalBean = (GeneralBean) data.getSerializableExtra("GeneralBean");
            }
            presenter.checkTask(userId, taskId);
            checkSubmit();
        } else if (resultCode == 1002) {//需要刷新被标记状态
            QuestionBean bean = null;
            if (data != null) {
                bean = (QuestionBean) data.getSerializableExtra("BEAN");
            }
            if (typeItems.size() > 0) {
                if (data != null) {
                    for (int i = 0; i < typeItems.size(); i++) {
                        if (typeItems.get(i) instanceof QuestionBean) {
                            QuestionBean bean2 = (QuestionBean) typeItems.get(i);
                            if (TextUtils.equals(bean.getId(), bean2.getId())) {
                                typeItems.set(i, bean);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 31 && resultCode == -3) {
            // Keeps only the returned answer for each matching question. Questions with no
            // returned answer are left as they were.
            Bundle bundle = data.getExtras();
            List<AnswerInfo> answerInfoList = bundle.getParcelableArrayList("ANSWER");
            for (QuestionTypeItem item : typeItems) {
                if (item instanceof QuestionBean) {
                    QuestionBean question = (QuestionBean) item;
                    for (AnswerInfo answerInfo : answerInfoList) {
                        if (answerInfo.getQuestionId().equals(question.getId())) {
                            question.getAnswerInfoList().clear();
                            question.getAnswerInfoList().add(0, answerInfo);
                            break;
                        }
                    }
                }
            }

            checkSubmit();
            try {
                mAdapter.notifyDataSetChanged();
                mAdapter.selectedQuestions.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Answers come back as a map from question id to AnswerInfo. Each question in
                // objectiveList that has an entry gets that one answer in place of its old list.
                // Because these are the beans in typeItems, the refresh shows the change.
                case REQUEST_CODE_SLDING:
                    Bundle bundle = data.getExtras();
                    Map<String, AnswerInfo> answerMap = (Map<String, AnswerInfo>) bundle.getSerializable(Constants.Map);

                    if (objectiveList != null) {
                        for (QuestionTypeItem item:objectiveList) {
                            if (item instanceof QuestionBean){
                                QuestionBean bean= (QuestionBean) item;
                                if (answerMap != null && answerMap.containsKey(bean.getId())) {
                                    List<AnswerInfo> list = bean.getAnswerInfoList();
                                    list.clear();
                                    list.add(answerMap.get(bean.getId()));
                                }
                            }
                        }
                    }

                    try {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkSubmits();
                    break;
                case REQUEST_CODE_COMMIT_PIC:
                    // A missing adapter gives a toast and no update.
                    if (mAdapter == null) {
                        ToastUtil.showToast("数据异常 请重新操作");
                        return;
                    }
                    Bundle bundle1 = data.getExtras();
                    List<AnswerInfo> answerInfoList1 = bundle1.getParcelableArrayList("ANSWER");

                    // Answers are added to two groups. First, each selected question that gets an
                    // answer is removed from the selection; for example, selected [A, B] with an
                    // answer for A leaves [B]. Second, each question in the adapter's single list
                    // gets the first answer that matches it.
                    List<QuestionBean> questionList1 = mAdapter.single;
                    for (AnswerInfo answer : answerInfoList1) {
                        Iterator<QuestionBean> iterator = mAdapter.selectedQuestions.iterator();
                        while (iterator.hasNext()) {
                            QuestionBean question = iterator.next();
                            if (answer.getQuestionId().equals(question.getId())) {
                                question.getAnswerInfoList().add(answer);
                                iterator.remove();
                            }
                        }
                    }

                    for (QuestionBean question : questionList1) {
                        for (AnswerInfo answer : answerInfoList1) {
                            if (answer.getQuestionId().equals(question.getId())) {
                                question.getAnswerInfoList().add(answer);
                                break;
                            }
                        }
                    }
                    try {
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkSubmit();

                    break;
                // A non-empty QUESTION_ID with an empty ANSWER list clears that question's
                // answers. Otherwise each question with a returned answer has its list replaced by
                // that answer. The selection is emptied afterwards.
                case REQUEST_CODE_MODIFY_PIC:
                    Bundle bundle2 = data.getExtras();
                    String modifyQuestionId = bundle2.getString("QUESTION_ID");
                    List<AnswerInfo> answerInfo = bundle2.getParcelableArrayList("ANSWER");
                    for (QuestionTypeItem item : typeItems) {
                        if (item instanceof QuestionBean) {
                            QuestionBean question = (QuestionBean) item;
                            // 返回了题目ID但没有答案时清空该题作答
                            boolean modify = !TextUtils.isEmpty(modifyQuestionId) && (answerInfo.size() == 0);
                            if (modify) {
                                if (TextUtils.equals(modifyQuestionId, question.getId()))
                                    question.getAnswerInfoList().clear();
                            } else {
                                for (AnswerInfo info : answerInfo) {
                                    if (info.getQuestionId().equals(question.getId())) {
                                        question.getAnswerInfoList().clear();
                                        question.getAnswerInfoList().add(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    checkSubmit();
                    try {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.selectedQuestions.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (commitHomeworkBtn.getVisibility() == View.GONE && status == 0) {
            String content = "作业还没有做完噢,确定退出么";
            String positiveText = "去把它做完";
            if (commitHomeworkBtn.getVisibility() == View.VISIBLE && status == 0) {
                content = "您已做完作业,还没有提交给老师噢,确定退出么";
                positiveText = "去提交";
            }

            new MaterialDialog.Builder(this)
                    .content(content)
                    .positiveText(positiveText)
                    .negativeText("退出")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            setFinish();
        }
    }

    private void gotoSharePage() {
        Intent intent = new Intent(this, TypicalListActivity.class);
        intent.putExtra("TASK_ID", taskId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Asks the adapter to refresh its answer map each time the screen returns to the
        // foreground, before super.onResume.
        if (mAdapter!=null)
        mAdapter.setAnswerMap();

        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            // Saves the blank answers whenever the screen stops. An exception is only printed, so
            // it does not stop onStop from finishing.
            if (mAdapter != null && mAdapter.getAnswerMap() != null) {
                UserBiz.saveStuBlankAnswer(StuOnlineQuestionListActivity.this, mAdapter.getAnswerMap(), taskId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // HasMap is static, so destroying any instance empties it for every instance.
        HasMap.clear();
        super.onDestroy();
    }
}
