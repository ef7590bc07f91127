/*
 * Runs a timed mental-arithmetic answering session. The intent supplies the questions and a task,
 * and one OralRacingFragment page is built per question, plus a final answer-sheet page. The
 * presenter fetches a time limit that drives a one-second countdown in the title bar. Each answer
 * is sent to the presenter on its own; submitCompleted records it in answerMap and then, depending
 * on the isSheet and isBack flags, opens the answer-sheet activity, shows the exit prompt, or
 * moves to an unanswered question. When time runs out or the user confirms exit, all answers are
 * submitted and submitAllCompleted hands off to StuOnlineQuestionListActivity.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.FragmentPagesAdapter;
import cn.melnetra.android.student.reconstruct.fragment.oralRacing.OralRacingFragment;
import cn.melnetra.android.student.reconstruct.fragment.oralRacing.SheetOralRacingFragment;
import cn.melnetra.android.student.reconstruct.presenter.OralRacingPresenter;
import cn.melnetra.android.student.reconstruct.view.IOralRacingView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * description : 口算抢答答题
 */
public class OralRacingActivity extends StuBaseActivity implements IOralRacingView {
    /**
     * tvEmpty and viewPager are assigned by the generated view binder, so they stay non-private.
     */
    TextView tvEmpty;
    ViewPager viewPager;
    private FragmentPagesAdapter adapter;
    /**
     * After initView completes, this holds one OralRacingFragment per question, in question order,
     * followed by one SheetOralRacingFragment; "currentItem + 1 < fragments.size()" therefore
     * means a question page is on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<QuestionBean> questionBeans;
    private TaskInfoBean taskInfoBean;
    /**
     * Answer text keyed by question id. Insertion order follows the question list, and an empty
     * string marks an unanswered question.
     */
    public LinkedHashMap<String, String> answerMap = new LinkedHashMap<>();
    private int subjectId;
    private List<AnswerInfo> answerInfos = new ArrayList<>();
    /**
     * id and answer hold the submission in flight, so submitCompleted can store it in answerMap
     * only after the server accepts it. timeUse is passed to the sheet activity and shown in the
     * time-up dialog.
     */
    private String answer = "", id = "", timeUse;
    /**
     * Seconds allowed, as returned by taskCompetition; currentSecond holds the remaining time in
     * milliseconds.
     */
    private int timeLimit = 0;
    private List<String> idList;
    OralRacingPresenter presenter;
    private Dialog dialog;
    private Handler mhandle = new Handler();
    /**
     * Set when the countdown reaches zero; it stops the runnable from rescheduling itself.
     */
    private boolean isPause = false;
    private long currentSecond = 0;
    private String title;
    /**
     * Ticks once per second and redraws the title. Example: timeLimit 90 gives currentSecond
     * 90000; after 90 ticks it reaches 0, the title shows "00:00", a "TIME_TO" broadcast with flag
     * 100 goes out, all answers are submitted, and no further tick is posted.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentSecond -= 1000;
            initTitle(getFormatHMS(currentSecond));
            if (currentSecond <= 0) {
                isPause = true;
                Intent it = new Intent("TIME_TO");
                it.putExtra("flag", 100);
                sendBroadcast(it);
                sendAllAnswer();
            }

            if (!isPause) {
                mhandle.postDelayed(this, 1000);
            }
        }
    };
    private SheetOralRacingFragment sheetOralRacingFragment;
    /**
     * These tell submitCompleted what to do after a single answer is saved: open the answer sheet,
     * or show the exit prompt.
     */
    private boolean isSheet = false,isBack=false;
    private OralRacingFragment oralRacingFragment;

    /**
     * Starts the activity with request code 1 so the caller receives its result. The list is cast
     * to Serializable, so the list passed in must be serializable.
     */
    public static void show(Activity activity, List<QuestionBean> questionList, int time, TaskInfoBean task,
            int subjectId, String subjectName, String timeUse) {
        Intent intent = new Intent(activity, OralRacingActivity.class);
        intent.putExtra("QUESTION_LIST", (Serializable) questionList);
        intent.putExtra("TASK", task);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("Time", time);
        intent.putExtra("timeUse", timeUse);
        intent.putExtra("SUBJECT_NAME", subjectName);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_oral_racing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * @param isShown 是否显示
     */
    public void rightGone(boolean isShown) {
        if (isShown) {
            initTitleBarRightIcon(R.drawable.sheet);
        } else {
            initTitleBarRightIconGone();
        }
    }

    private void initView() {
        initTitleBarLeftIcon();
        initTitleBarRightIcon(R.drawable.sheet);
        // The title starts at "00:00" because currentSecond stays 0 until taskCompetition supplies
        // the limit.
        initTitle(getFormatHMS(currentSecond));
        // 获取传入参数
        questionBeans = (List<QuestionBean>) getIntent().getSerializableExtra("QUESTION_LIST");
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        title = getIntent().getStringExtra("SUBJECT_NAME");
        timeUse = getIntent().getStringExtra("timeUse");
        presenter = new OralRacingPresenter(this, this);
        // First-time users see an intro dialog. The time-limit request is sent only when they tap
        // it, which also stores the flag so later sessions skip the dialog.
        if (!SharedPrefsUtils.getBooleanPreference(this, "oralRacing", false)) {
            dialog = DialogUtils.oralRacingDialog(this, new CommentInterface.oralRacingListener() {
                @Override
                public void oralRacingClick() {
                    SharedPrefsUtils.setBooleanPreference(OralRacingActivity.this, "oralRacing", true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showProgressDialog();
                    presenter.taskCompetition(taskInfoBean.getId());
                }
            });
            dialog.show();
        } else {
            showProgressDialog();
            presenter.taskCompetition(taskInfoBean.getId());
        }
        // A missing question list stops page building here, but the time-limit request has already
        // gone out above.
        if (questionBeans == null) {
            ToastUtil.showToast("数据加载失败 请重新操作");
            return;
        }
        // An empty list shows the no-data view but does not return, leaving only the answer-sheet
        // page.
        if (questionBeans.size() == 0) {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            tvEmpty.setText("暂时还没有口算题");
        }
        if (taskInfoBean == null) {
            ToastUtil.showToast("数据加载失败 请重新操作");
            return;
        }
        idList = new ArrayList<>();
        int i = 0;
        for (QuestionBean bean : questionBeans) {
            idList.add(bean.getId());
            // Prefills each question with the content of the last entry in its answer history, so
            // earlier answers count as answered.
            if (bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0) {
                answerMap.put(bean.getId(), bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getContent());
            } else {
                answerMap.put(bean.getId(), "");
            }
            fragments.add(OralRacingFragment.newInstance(i, questionBeans.size(), bean));
            i++;
        }
        fragments.add(SheetOralRacingFragment.newInstance(idList, ""));
        // The offscreen limit equals the page count, so the pager does not tear down any page
        // while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                onBack();
                break;
            case R.id.title_ll_right:
                // On a question page, the current answer is submitted first and the sheet activity
                // opens from submitCompleted. On the sheet page, the sheet activity opens at once.
                // answerMap is passed as a JSON string.
                if (viewPager.getCurrentItem() + 1 < fragments.size()) {
                    isSheet = true;
                    oralRacingFragment = (OralRacingFragment) adapter.getItem(viewPager.getCurrentItem());
                    sendAnswer(questionBeans.get(viewPager.getCurrentItem()).getId(), oralRacingFragment.getAnswer());
                } else {
                    SheetOralRacingActivity.show(this, new Gson().toJson(answerMap), idList, timeLimit, taskInfoBean, subjectId, title, timeUse);
                }

                break;
        }
    }

    public LinkedHashMap<String, String> getMap() {
        return answerMap;
    }

    /**
     * 发送答案
     */
    public void sendAllAnswer() {
        showProgressDialog();
        presenter.submitAllAnswer(taskInfoBean.getId(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries a page index to jump to; result code 100 closes this screen and
        // reports RESULT_OK to the caller.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int currentItem = data.getExtras().getInt("currentItem");
                    setCurrentItem(currentItem);
                }
            } else if (resultCode == 100) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Formats milliseconds as minutes:seconds with no hour field. For example, 125000 becomes 125
     * s, giving "02:05"; 3600000 gives "60:00".
     */
    public String getFormatHMS(long time) {
        long seconds = time / 1000; // 将毫秒转换成秒
        long second = seconds % 60; // 获取秒数
        long minute = seconds / 60;
        return String.format("%02d:%02d", (int) minute, (int) second);
    }

    /**
     * 切换item
     *
     * @param item
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    /**
     * Stores the id and answer before the call, because submitCompleted reads them back to update
     * answerMap.
     */
    public void sendAnswer(String id, String answer) {
        showProgressDialog();
        this.id = id;
        this.answer = answer;
        presenter.submitAnswer(taskInfoBean.getGroupId(), taskInfoBean.getId(), id, answer);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown tick so it cannot fire after destruction.
        mhandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void submitCompleted(List<AnswerInfo> body) {
        dismissProgressDialog();
        answerInfos.addAll(body);
        // answerMap is updated only here, after the server accepts the answer, using the values
        // saved by sendAnswer.
        answerMap.put(id, answer);
        // When the answer-sheet page is on screen, its list is refreshed.
        if (viewPager.getCurrentItem() + 1 == fragments.size()) {
            sheetOralRacingFragment = (SheetOralRacingFragment) adapter.getItem(viewPager.getCurrentItem());
            sheetOralRacingFragment.showAnswerList();
        }
        if (isSheet) {
            SheetOralRacingActivity.show(this, new Gson().toJson(answerMap), idList, timeLimit, taskInfoBean, subjectId, title, timeUse);
            isSheet = false;
        } else if(isBack){
            backSubmit();
            isBack=false;
        } else {
            // With neither flag set, the pager moves to an unanswered question.
            int counts = 0;
            int currentItem = viewPager.getCurrentItem();
            List<Integer> integers = new ArrayList<>();
            for (String value : answerMap.values()) {
                if (integers.size() == 0) {
                    setCurrentItem(fragments.size());
                } else {
                    if (currentItem + 1 == fragments.size()) {
                        currentItem = 0;
                        if (TextUtils.isEmpty(value)) {
                            counts++;
                            integers.add(counts);
                        }
                    }
                }
            }
            // Searches forward from the page captured when the response arrived for the first
            // question with an empty answer, then searches from the start. For example, answers
            // ["a","","b"] with page 0 captured jump to page 1. If no answer is empty, neither
            // loop moves the pager.
            for (int i = currentItem; i < idList.size(); i++) {
                if (TextUtils.isEmpty(answerMap.get(idList.get(i)).toString())) {
                    setCurrentItem(i);
                    return;
                }
            }
            for (int i = 0; i < viewPager.getCurrentItem(); i++) {
                if (TextUtils.isEmpty(answerMap.get(idList.get(i)).toString())) {
                    setCurrentItem(i);
                    return;
                }
            }
        }

    }

    @Override
    public void submitAllCompleted() {
        dismissProgressDialog();
        // Exactly 0 means the countdown ran out, so the time-up dialog is shown; otherwise the
        // task list opens directly.
        if (currentSecond == 0) {
            timeLimit();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Marks the task with status 2, opens StuOnlineQuestionListActivity with the task's
            // ids and name, and finishes with RESULT_OK.
            taskInfoBean.setStatus(2);
            Intent intent = new Intent(this, StuOnlineQuestionListActivity.class);
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            intent.putExtra("TASK", taskInfoBean);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("SUBJECT_NAME", title);
            intent.putExtra("TASK_STATUS", taskInfoBean.getStatus());
            intent.putExtra("GROUP_ID", taskInfoBean.getGroupId());
            startActivityForResult(intent, 1);
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void taskCompetition(String body) {
        // An empty body shows a toast, and no countdown starts.
        if (TextUtils.isEmpty(body)) {
            dismissProgressDialog();
            ToastUtil.showToast("答题异常 请重新开始");
            return;
        }
        // The body is the limit in seconds; a non-numeric body makes Integer.valueOf throw
        // NumberFormatException. The first tick comes one second later.
        timeLimit = Integer.valueOf(body);
        currentSecond = timeLimit * 1000;
        dismissProgressDialog();
        mhandle.postDelayed(timeRunable, 1000);
    }

    @Override
    public void onFail(String msg) {
        dismissProgressDialog();
        // Clearing both flags means the next successful submission falls through to the move to an
        // unanswered question.
        isSheet = false;
        isBack = false;
        // A message saying the answers were already submitted is treated like time running out. A
        // timing-error message shows a dialog whose button closes the activity. Any other message
        // only dismisses the progress dialog.
        if (!TextUtils.isEmpty(msg) && msg.contains("已经提交过")) {
            timeLimit();
        } else if (!TextUtils.isEmpty(msg) && msg.contains("计时异常")) {
            dialog = DialogUtils.showCustom(this, false, "", "提示：计时异常，请稍后重试或联系客服4000000000", "", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void timeLimit() {
        // Replaces whatever dialog the field held. Its button performs the same hand-off to the
        // question list as submitAllCompleted.
        dialog = DialogUtils.showCustom(this, false, "", timeUse + "分钟限时已截止,作业已自动提交", "", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                taskInfoBean.setStatus(2);
                Intent intent = new Intent(OralRacingActivity.this, StuOnlineQuestionListActivity.class);
                intent.putExtra("TASK_ID", taskInfoBean.getId());
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("SUBJECT_NAME", title);
                intent.putExtra("TASK_STATUS", taskInfoBean.getStatus());
                intent.putExtra("GROUP_ID", taskInfoBean.getGroupId());
                startActivityForResult(intent, 1);
                setResult(RESULT_OK);
                finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onBack() {
        if (answerMap == null) {
            ToastUtil.showToast("数据异常 请重新操作");
            return;
        }
        // On a question page, the current answer is saved first and the exit prompt follows from
        // submitCompleted. On the sheet page, the prompt shows directly.
        if (viewPager.getCurrentItem() + 1 < fragments.size()) {
            isBack=true;
            oralRacingFragment = (OralRacingFragment) adapter.getItem(viewPager.getCurrentItem());
            sendAnswer(questionBeans.get(viewPager.getCurrentItem()).getId(), oralRacingFragment.getAnswer());
        } else {
            backSubmit();
        }

    }

    private void backSubmit() {
        // Counts questions whose answer is empty and puts that count in the prompt text.
        int noCompete = 0;
        for (String s : answerMap.values()) {
            if (TextUtils.isEmpty(s)) {
                noCompete++;
            }
        }
        dialog = DialogUtils.showCustom(this, true, "确定退出",
                "还有<font color=\"#FDA738\">" + noCompete + "</font>题未作答，退出将自动提交未作答题目",
                "退出", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button submits all answers, which leads to submitAllCompleted;
                        // the right button only closes the prompt.
                        switch (v.getId()) {
                            case R.id.tv_left:
                                sendAllAnswer();
                                break;
                            case R.id.tv_right:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the title-bar back button, so it saves or prompts
        // instead of closing the screen.
        onBack();
    }
}
