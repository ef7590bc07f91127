/*
 * Shows the questions of one offline homework task to a student and drives its submit and revise
 * flow. onCreate reads the task from intent extras and asks QuestionListPresenter for pages of 20
 * questions, which showData appends to an adapter sharing this.list. For an unsubmitted task
 * (status 0), the student marks questions and confirms, the ids with isSign 1 are sent through
 * submitChoose, and submitFinish switches the screen to the submitted state. For a submitted task,
 * a summary fetched with getTaskGeneral fills the counters and picks the button label. checkTask,
 * GeneralSituation and ExtendTask run the extension-practice chain. Flags such as isWrong, first
 * and isSubmit carry state between callbacks that arrive separately, and isSubmit decides whether
 * leaving returns a result.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.GetTaskGeneralPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.SharedPreferenceUtils;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.OfflineQuestionListAdapter;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.listener.OnQuestionItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.QuestionListPresenter;
import cn.melnetra.android.student.reconstruct.view.IQuestionListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class StuOfflineQuestionListActivity extends StuBaseActivity implements IQuestionListView {
    /**
     * Request code for QuestionMarkedActivity. A RESULT_OK answer updates the question at
     * clickPosition.
     */
    private static final int REQUEST_SIGN_QUESTION = 1;
    /**
     * onActivityResult has no branch keyed on this code. A result from StuWrongQuestionActivity is
     * handled only by the resultCode 1002 branch, which is reached because earlier branches test
     * other request codes.
     */
    private static final int REQUEST_REVISE_CODE = 3;
    /**
     * The view fields from here to summaryLayout are assigned by the ViewBinder and are null until
     * bind runs.
     */
    ScrollView scroll_view;
    RecyclerView mRecyclerView;
    RelativeLayout relativeLayout;
    ImageView imageTip;
    Button button;
    TextView tvAllRight;
    Button btnSubmit;
    TextView average;
    TextView rightCount;
    TextView wrongCount;
    TextView typicalCount;
    LinearLayout summaryLayout;
    private QuestionListPresenter presenter;
    private OfflineQuestionListAdapter questionAdapter;
    private List<QuestionBean> list;
    LinearLayoutManager manager;
    /**
     * Ids of questions the student marked, filled when a submission is confirmed. The same list
     * object is handed to the adapter and to ExpandPracticeActivity, and a requestCode 30 result
     * replaces the field with a new list.
     */
    private List<String> marked = new ArrayList<>();
    /**
     * Zero-based page index that the scroll listener advances. size is the page size sent to the
     * presenter.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Working copy of the task status, taken in showData and forced to 2 by submitFinish. Status 0
     * is the only state in which questions are opened for marking.
     */
    private int status;
    private TaskInfoBean taskInfoBean;
    private boolean all_right = false;
    private boolean isSubmit = false;
    private boolean noAnswer = false;
    /**
     * Set by submitFinish so that the next GeneralSituation callback opens the extension dialog
     * once, after which GeneralSituation clears it.
     */
    private boolean first = false;
    /**
     * Set by a 1002 result, or by showData before the summary has arrived, so the next summary
     * refresh recomputes the button label, then cleared in updateInfoData.
     */
    private boolean isWrong = false;
    public String taskId;
    private int subjectId;
    private AddTaskInfoBean bean;
    private Dialog dialog;
    private ExtendTaskBean extendTaskBean;
    private String userId;
    /**
     * Item click handler given to the adapter. childPosition indexes list, and type selects the
     * target screen for submitted tasks.
     */
    private OnQuestionItemClickListener listener = new OnQuestionItemClickListener() {
        @Override
        public void onQuestionItem(int position, int childPosition, int type) {
            // Submitted task, type 1: a question with more than one answer opens
            // CommonDetailActivity. Otherwise the single question is wrapped in a one-element list
            // for StuWrongQuestionActivity, whose result comes back through the 1002 branch.
            if (taskInfoBean.getStatus() != 0 && type == 1) {
                if (list.get(childPosition).getAnswerInfoList().size()>1){
                    Intent intent = new Intent(StuOfflineQuestionListActivity.this,CommonDetailActivity.class);
                    intent.putExtra("TYPE",2);
                    intent.putExtra("TASK_ID",taskId);
                    intent.putExtra("SUBJECT_ID",subjectId);
                    intent.putExtra("QUESTION",(Parcelable) list.get(childPosition));
                    startActivity(intent);
                }else{
                    int subject = getIntent().getIntExtra("SUBJECT_ID", 0);
                    Intent intent = new Intent(StuOfflineQuestionListActivity.this, StuWrongQuestionActivity.class);
                    List<QuestionBean> localList = new ArrayList<>();
                    localList.add(list.get(childPosition));
                    intent.putExtra("QUESTION_LIST", (Serializable) localList);
                    intent.putExtra("SUBJECT_ID", subject);
                    intent.putExtra("REGION", 1);
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("IS_FINISH", true);
                    startActivityForResult(intent, REQUEST_REVISE_CODE);
                }
            }else  if (taskInfoBean.getStatus() != 0 && type == 0){
                Intent intent = new Intent(StuOfflineQuestionListActivity.this,BasicInfoActivity.class);
                intent.putExtra("QUESTION", (Serializable) list.get(childPosition));
                startActivity(intent);
            }
            // Submitted tasks stop here, so everything below runs only while status is 0.
            if (taskInfoBean.getStatus() != 0) {
                return;
            }
            // Must be stored before the marking screen starts, because onActivityResult uses it to
            // decide which list entry to replace.
            clickPosition = childPosition;
            List<AnswerInfo> answerInfoList = list.get(childPosition).getAnswerInfoList();
            if (answerInfoList.size() != 0) {
                // Only the first answer's score is checked. For example, scores [100, 40] open the
                // read-only detail screen with TASK_STATUS 5, while [80] or no answers at all open
                // QuestionMarkedActivity for a result.
                if (answerInfoList.get(0).getScore() == 100) {
                    Intent intent = new Intent(StuOfflineQuestionListActivity.this, StuQuestionDetailActivity.class);
                    intent.putExtra("QUESTION", (Serializable) list.get(childPosition));
                    intent.putExtra("TASK_STATUS", 5);
                    intent.putExtra("SUBJECT_ID", subjectId);
                    intent.putExtra("TASK_ID", taskId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StuOfflineQuestionListActivity.this, QuestionMarkedActivity.class);
                    intent.putExtra("QUESTION", (Serializable) list.get(childPosition));
                    intent.putExtra("TASK", taskInfoBean);
                    intent.putExtra("SUBJECT_ID", subjectId);
                    intent.putExtra("TASK_STATUS", status);
                    startActivityForResult(intent, REQUEST_SIGN_QUESTION);
                }
            } else {
                Intent intent = new Intent(StuOfflineQuestionListActivity.this, QuestionMarkedActivity.class);
                intent.putExtra("QUESTION", (Serializable) list.get(childPosition));
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("TASK_STATUS", status);
                startActivityForResult(intent, REQUEST_SIGN_QUESTION);
            }
        }

        @Override
        public void onQuestionItemClicked(int position,int type){
        }
        @Override
        public void contentClicked(int position) {
            // Uses position directly as the index into list and always opens the read-only detail
            // view with TASK_STATUS 5, whatever the task status.
            Intent intent = new Intent(StuOfflineQuestionListActivity.this, StuQuestionDetailActivity.class);
            intent.putExtra("QUESTION", (Serializable) list.get(position));
            intent.putExtra("TASK_STATUS", 5);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
    };
    private boolean loadMore = true;
    private boolean isLoading = false;
    private int costTime = 0;
    private String subjectName;
    private GeneralBean generalBean;

    @Override
    public void onClickEvent(View view) {
        // Title-bar clicks. Returning after a submission reports SIGN plus the number of marked
        // ids, so the caller can refresh; otherwise the activity just finishes with no result.
        switch (view.getId()) {
            //返回
            case R.id.title_ll_left:
                if (isSubmit) {
                    Intent intent = new Intent();
                    intent.putExtra("SIGN", true);
                    intent.putExtra("COUNT",marked.size());
                    intent.putExtra("TASK_STATUS",taskInfoBean.getStatus());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.title_ll_right:
                // For status 0, the right title button opens a help page. For later statuses it
                // opens extension practice: it uses the cached bean when GeneralSituation or
                // ExtendTask has already supplied one, otherwise it requests one and ExtendTask
                // continues the flow.
                if (taskInfoBean.getStatus() == 0) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("REGION", 2);
                    intent.putExtra("title", "操作讲解");
                    startActivity(intent);
                }else{
                    if (bean != null){
                        exclusiveExpand();
                    }else{
                        showProgressDialog();
                        presenter.extendTaskGet(taskId);
                    }
                }
                break;
        }
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_offline_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the null check, so taskId and subjectId are set even when no TASK
        // was passed.
        taskId = getIntent().getStringExtra("TASK_ID");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        subjectName = getIntent().getStringExtra("SUBJECT_NAME");
        userId = UserBiz.getStuDetailInfo(StuOfflineQuestionListActivity.this).getId();
        // With no TASK extra the method returns early: presenter stays unset and no questions or
        // summary are requested.
        if (taskInfoBean == null) {

            return;
        }

        setTitleText(taskInfoBean.getName());
        initTitleBarLeftIcon();
        // Once know() has stored Tip as true, the first-use tip and its button stay hidden on
        // every later visit.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        boolean isTip = settings.getBoolean("Tip", false);
        if (isTip) {
            relativeLayout.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
        presenter = new QuestionListPresenter(this, this);
        // The summary request runs alongside the question-list request below, so showData and
        // updateInfoData can arrive in either order; isWrong covers the case where the list comes
        // first.
        if (taskInfoBean.getStatus() != 0) {
            getTaskInfo(this, taskId);
            summaryLayout.setVisibility(View.VISIBLE);
        }
        presenter.loadQuestionList(this, taskId, page, size);
        if (taskInfoBean.getStatus() == 0) {
            initTitleBarRightText("如何操作？");
            // The operation-guide dialog appears for unsubmitted tasks until SharedPreferenceUtils
            // reports the guide as seen.
            if (!SharedPreferenceUtils.getInstance().getOperatinGuide()){
                dialog = DialogUtils.OperationGuide(this,true);
            }
        }


    }

    /**
     * Returns true when no question has isSign 1, meaning nothing is marked wrong. For example,
     * isSign values [0, 0, 1] give false at the third item, and an empty list gives true.
     */
    private boolean checkTaskHasWrong(List<QuestionBean> questionBean) {
        boolean isAllRight = true;
        for (QuestionBean bean : questionBean) {
            if (bean.getIsSign() == 1) {
                isAllRight = false;
                break;
            }
        }
        return isAllRight;
    }

    //获取作业概要信息
    private void getTaskInfo(final Context context, String taskId) {
        // Builds the form body from GetTaskGeneralPostBody and calls getTaskGeneral with the
        // stored S_TOKEN. Results are observed on the main thread so updateInfoData can touch
        // views. An error only shows its message, and the subscription is not kept, so nothing
        // cancels it when the activity closes.
        Map<String, String> map = Util.parseBody(new GetTaskGeneralPostBody(context, taskId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,
                "S_TOKEN"))
                .create(TeacherService.class)
                .getTaskGeneral(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GeneralBean>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());
                    }

                    @Override
                    public void onNext(GeneralBean generalBean) {
                        updateInfoData(generalBean);
                    }


                });
    }

    //更新作业概要信息
    private void updateInfoData(GeneralBean data) {
        // Stores the summary for gotoTypicalList and showData. The button label is recomputed only
        // while isWrong is pending: zero unrevised questions selects one label, any other count
        // the revise label, and all_right becomes false in both cases. The counters are
        // concatenated with "" so setText receives text rather than an int, which it would treat
        // as a resource id.
        generalBean = data;
        if (isWrong){
            if (data.getUnRevisedCount() == 0) {
                all_right = false;
                btnSubmit.setText("查看错题");
            } else {
                all_right = false;
                btnSubmit.setText("去订正");
            }
            isWrong = false;
        }
        average.setText(data.getAccurate());
        rightCount.setText("" + data.getRightCount());
        wrongCount.setText("" + data.getWrongCount());
        typicalCount.setText("" + data.getTypicalQuestionCount());
    }


    /**
     * Index into list of the question most recently opened for marking.
     */
    private int clickPosition;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned QUESTION, when present, replaces the old entry first, and MARKED (default
        // 0) is then written onto whichever entry now sits at clickPosition. The label is then
        // recomputed; for example, if the last marked question is cleared to 0, all_right becomes
        // true and, while status is 0, the all-right label is shown.
        if (requestCode == REQUEST_SIGN_QUESTION && resultCode == RESULT_OK) {
            int marked = data.getIntExtra("MARKED", 0);
            QuestionBean questionBean = (QuestionBean) data.getSerializableExtra("QUESTION");
            //替换旧bean
            if (questionBean != null){
                list.set(clickPosition,questionBean);
            }
            list.get(clickPosition).setIsSign(marked);
            questionAdapter.notifyDataSetChanged();
            //更新按钮文字,是否可提交
            all_right = checkTaskHasWrong(list);
            if (all_right) {
                if (status == 0) {
                    btnSubmit.setText("全对");
                }
            } else {
                if (taskInfoBean.getStatus() == 0) {
                    if (taskInfoBean.getIsEnd() == 1) {
                        btnSubmit.setText("补交");
                    } else {
                        btnSubmit.setText("提交");
                    }
                }
            }

            // Only tasks past status 1 ask the presenter to recheck extension practice.
            if (status>1){
                presenter.checkTask(userId, taskId);
            }

        } else if (requestCode == 100) {
            if (resultCode == 1000) {
                all_right = false;
                btnSubmit.setText("查看错题");
            } else {
                all_right = false;
                btnSubmit.setText("去订正");
            }
        } else if (requestCode == 30) {
            // The marked ids come back in the LIST extra. isSubmit is set so that leaving returns
            // SIGN to the caller, and the extension state is checked again.
            if(data != null) {
                marked = (List<String>) data.getSerializableExtra("LIST");
            }
            isSubmit = true;
            presenter.checkTask(userId, taskId);
        } else if (resultCode == 1002) {
            QuestionBean questionBean = null;
            if(data != null) {
                isWrong = true;
                getTaskInfo(this,taskId);
                questionBean = (QuestionBean) data.getSerializableExtra("BEAN");
            }
            if (questionBean != null) {
                for (int i = 0;i < list.size();i++){
                    if (TextUtils.equals(list.get(i).getId(),questionBean.getId())){
                        list.set(i,questionBean);
                        questionAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 自由拓展
     */
    private void exclusiveExpand(){
        // Needs bean to be set. The dialog shows the question count and average difficulty, and
        // confirming dismisses it and opens ExpandPracticeActivity with bean's id and the marked
        // ids. The dialog field is overwritten, so only the newest dialog is kept.
        dialog = DialogUtils.exclusiveExpand(this,bean.getQuestionCount() + "",bean.getAverageDiffculty(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ExpandPracticeActivity.showAct(StuOfflineQuestionListActivity.this,subjectName,subjectId,bean.getId(),marked);
            }
        });
    }

    /**
     * commit writes Tip synchronously, so the next onCreate sees it. The tip is hidden now even if
     * the flag was already stored.
     */
    void know() {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        boolean isTip = settings.getBoolean("Tip", false);

        if (!isTip) {
            settings.edit().putBoolean("Tip", true).commit();
        }
        relativeLayout.setVisibility(View.GONE);
        button.setVisibility(View.GONE);

    }


    /**
     * For status 0, a confirmation dialog is shown, with the message depending on whether isEnd is
     * 1 (late submission). Confirming adds every id with isSign 1 to marked and submits. Any other
     * status opens StuQuestionListActivity, and its answer returns as request 100.
     */
    void submit() {
        if(taskInfoBean == null){
            ToastUtil.showToast("数据异常 请重新操作");
            return;
        }

        if (taskInfoBean.getStatus() == 0) {
            String message="";
            if (taskInfoBean.getIsEnd() == 1) {
                message = "确认补交后，将无法修改标记的内容，确认提交作业？";
            } else {
                message = "确认提交后，将无法修改标记的内容，确认提交作业？";
            }
            new MaterialDialog.Builder(this)
                    .content(message)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (list != null) {
                                for (QuestionBean bean : list) {
                                    if (bean.getIsSign() == 1) {
                                        marked.add(bean.getId());
                                    }
                                }
                            }
                            submitMarked(marked);
                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(StuOfflineQuestionListActivity.this, StuQuestionListActivity.class);
            intent.putExtra("REGION", 2);
            intent.putExtra("TITLE", taskInfoBean.getName());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            startActivityForResult(intent, 100);
        }
    }


    private void submitMarked(List<String> marked) {
        // costTime is never changed in this class, so 0 is always sent. The button stays disabled
        // until submitFinish or an error callback re-enables it.
        presenter.submitChoose(taskId, marked, costTime);
        btnSubmit.setEnabled(false);
    }

    /**
     * Reads the typical-question count from the last summary. A count of 0 only shows a toast
     * instead of opening TypicalListActivity.
     */
    void gotoTypicalList() {
        if (generalBean.getTypicalQuestionCount() != 0) {
            Intent intent = new Intent(StuOfflineQuestionListActivity.this, TypicalListActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        } else {
            Util.toastString(StuOfflineQuestionListActivity.this, "暂无典型分享");
        }
    }

    /**
     * The first call creates the adapter around the received list itself, so later set and addAll
     * calls on this.list show up after notifyDataSetChanged. Later calls append the new page.
     */
    @Override
    public void showData(List<QuestionBean> list) {
        if (questionAdapter == null) {
            this.list = list;
            manager = new RecyclerViewNoBugLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            questionAdapter = new OfflineQuestionListAdapter(this, this.list, presenter, listener, marked);
            questionAdapter.setStatus(taskInfoBean.getStatus());

            mRecyclerView.setAdapter(questionAdapter);
            questionAdapter.setTaskId(taskId);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView,int dx,int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A scroll event that reaches the bottom while loadMore is true and no page is
                    // pending requests the next page.
                    if (Util.isSlideToBottom(recyclerView) && loadMore && !isLoading) {
                        isLoading = true;
                        page++;
                        presenter.loadQuestionList(StuOfflineQuestionListActivity.this, taskId, page, size);
                    }
                }
            });
        } else {
            if (list != null && page == 0) {
                list.clear();
            }
            this.list.addAll(list);
            questionAdapter.notifyDataSetChanged();
        }


        // A page shorter than 20 items ends paging. For example, pages of 20, 20 and 7 items load
        // pages 0 to 2, and the third page sets loadMore to false.
        isLoading = false;
        if (list.size() < 20) {
            loadMore = false;
        }

        // Runs after every page. Status 0 picks the label from the marks and from isEnd. Otherwise
        // a task with isAllRight 1 hides the submit button, and any other task takes its label
        // from the summary.
        int isEnd = taskInfoBean.getIsEnd();
        status = taskInfoBean.getStatus();
        if (status == 0) {
            all_right = checkTaskHasWrong(this.list);
            if (all_right) {
                btnSubmit.setText("全对");
            } else {
                if (isEnd == 1) {
                    btnSubmit.setText("补交");
                } else {
                    btnSubmit.setText("提交");
                }
            }
        } else {
            if (taskInfoBean.getIsAllRight() == 1) {
                all_right = true;
                btnSubmit.setVisibility(View.GONE);

            } else {
                if (generalBean == null) {
                    // The summary is fetched in parallel and has not arrived yet; updateInfoData
                    // sets the label when it does.
                    isWrong = true;
                } else if (generalBean.getUnRevisedCount() == 0) {
                    all_right = false;
                    btnSubmit.setText("查看错题");
                } else {
                    all_right = false;
                    btnSubmit.setText("去订正");
                }
            }

        }
        // Every page delivered for a task past status 1 triggers another extension check.
        if (status > 1) {
            presenter.checkTask(userId, taskId);
        }
    }

    @Override
    public void showError(String message) {
        isLoading = false;
        btnSubmit.setEnabled(true);
        Util.toastString(StuOfflineQuestionListActivity.this, message);
    }

    @Override
    public void updateList(StingResult response) {
        Util.toastString(StuOfflineQuestionListActivity.this, "叮题成功");
        questionAdapter.hideDialog();
        int position = questionAdapter.getClickPosition();
        String comment = response.getComment();
        list.get(position).setIsSting(1);
        list.get(position).setStingComment(comment);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitFinish() {
        btnSubmit.setEnabled(true);
        Util.toastString(StuOfflineQuestionListActivity.this, "作业提交成功");
        first = true;
        scroll_view.fullScroll(ScrollView.FOCUS_UP);
        if (marked.size() == 0) {
            dialog = DialogUtils.allRight(this);
            btnSubmit.setVisibility(View.GONE);


        }
        isSubmit = true;
        taskInfoBean.setStatus(2);
        btnSubmit.setText("去订正");
        status = 2;
        presenter.checkTask(userId, taskId);
        if (taskInfoBean.getStatus() != 0) {
            getTaskInfo(this, taskId);
            summaryLayout.setVisibility(View.VISIBLE);
        }
        questionAdapter.setStatus(2);
        questionAdapter.notifyDataSetChanged();

    }

    @Override
    public void markAllRightSuccess() {

    }


    @Override
    public void checkTask(ExtendTaskBean taskBean) {
        extendTaskBean = taskBean;
        switch (taskBean.getCheckType()){
            case 0:
                noAnswer = false;
                presenter.addTask(taskId);
                initTitleBarRightRed("",false);
                break;
            case 1:
                noAnswer = false;
                initTitleBarRightRed("拓展\n练习",true);
                break;
            case 4:
                noAnswer = true;
                initTitleBarRightRed("拓展\n练习",false);
                break;
            default:
                initTitleBarRightRed("",false);
                break;
        }
    }

    @Override
    public void GeneralSituation(AddTaskInfoBean bean) {
        if (bean == null){
            return;
        }
        this.bean = bean;
        if (extendTaskBean.getCheckType() == 0){
            initTitleBarRightRed("拓展\n练习",true);
        }
        if (first){
            exclusiveExpand();
            first = false;
        }
    }

    @Override
    public void ExtendTask(AddTaskInfoBean bean) {
        dismissProgressDialog();
        if (bean == null){
            return;
        }
        this.bean = bean;
        if (extendTaskBean.getCheckType() == 0 || extendTaskBean.getCheckType() == 1){
            initTitleBarRightRed("拓展\n练习",true);
        }
        if (extendTaskBean.getCheckType() == 4){
            ExpandPracticeActivity.showAct(StuOfflineQuestionListActivity.this,subjectName,subjectId,bean.getId(),marked);
        }else{
            exclusiveExpand();
        }
    }

    @Override
    public void error() {
        isLoading = false;
        btnSubmit.setEnabled(true);
        dismissProgressDialog();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For an unsubmitted task, the home button closes without a result; otherwise it follows
        // onBackPressed so a submission is reported. Every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            if (taskInfoBean.getStatus() == 0){
                finish();
            }else {
                onBackPressed();
            }

        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // COUNT is added, as true, only when some question has isSign 1. TASK_STATUS is written
        // twice, and the later value from taskInfoBean replaces the one from status.
        if (isSubmit) {
            Intent intent = new Intent();
            intent.putExtra("SIGN", true);
            intent.putExtra("TASK_STATUS",status);
            if (list != null){
                for (int i = 0;i < list.size();i++){
                    if (list.get(i).getIsSign() == 1){
                        intent.putExtra("COUNT",true);
                        break;
                    }
                }
            }
            intent.putExtra("TASK_STATUS",taskInfoBean.getStatus());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }

    }
}
