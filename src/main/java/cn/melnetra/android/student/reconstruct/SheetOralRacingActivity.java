/*
 * Answer-sheet screen for an oral racing task; it hosts a SheetOralRacingFragment built from the
 * passed list and leaves for the question list once the task is submitted. A "TIME_TO" broadcast
 * with flag 100, received only between onResume and onPause, marks the submission as
 * time-triggered and asks the OralRacingPresenter to submit all answers. The presenter's
 * submitAllCompleted callback then either shows the time-limit notice first or goes straight to
 * setCorrecting. setCorrecting opens the question list for the task with status 2, sets result 100
 * and closes this screen.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.fragment.oralRacing.SheetOralRacingFragment;
import cn.melnetra.android.student.reconstruct.presenter.OralRacingPresenter;
import cn.melnetra.android.student.reconstruct.view.IOralRacingView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class SheetOralRacingActivity extends StuBaseActivity implements IOralRacingView {
    /**
     * Decoded from the answerMap JSON extra in onCreate.
     */
    public LinkedHashMap<String, String> answerMap;
    private List<String> list;
    private SheetOralRacingFragment sheetOralRacingFragment;
    private TaskInfoBean taskInfoBean;
    private int subjectId;
    private String title;
    private Dialog dialog;
    OralRacingPresenter presenter;
    /**
     * Holds the Time extra, which show fills from its classify argument.
     */
    private int timeLimit = 0;

    /**
     * classify travels as the Time extra, and timeUse as a string shown in the time-limit notice.
     * The caller gets result 100 under request code 1 once setCorrecting runs.
     */
    public static void show(Activity activity, String answerMap, List<String> list, int classify, TaskInfoBean taskInfoBean, int subjectId, String title, String timeUse) {
        Intent intent = new Intent(activity, SheetOralRacingActivity.class);
        intent.putExtra("answerMap", answerMap);
        intent.putExtra("List", (Serializable) list);
        intent.putExtra("TASK", taskInfoBean);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("SUBJECT_NAME", title);
        intent.putExtra("timeUse", timeUse);
        intent.putExtra("Time", classify);
        activity.startActivityForResult(intent, 1);
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("TIME_TO")) {
                int flag = intent.getIntExtra("flag", 0);
                switch (flag) {
                    // Flag 100 is the only value handled; isFlag is set before submitting so that
                    // submitAllCompleted shows the time-limit notice.
                    case 100:
                        isFlag = true;
                        sendAllSubmit();
                        break;
                }
            }
        }
    };
    private String timeUse;

    /**
     * Called from onResume and paired with unregisterReceiver in onPause, so each register has a
     * matching unregister and broadcasts are handled only while the screen is in front.
     */
    public void registerBoradcastReceiver() {
        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TIME_TO");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OralRacingPresenter(this, this);
        String answer = getIntent().getStringExtra("answerMap");
        Gson gson = new Gson();
        // Asking Gson for a LinkedHashMap keeps the answers in their JSON key order.
        answerMap = gson.fromJson(answer, LinkedHashMap.class);
        list = (List<String>) getIntent().getSerializableExtra("List");
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        title = getIntent().getStringExtra("SUBJECT_NAME");
        timeLimit = getIntent().getIntExtra("Time", 0);
        timeUse = getIntent().getStringExtra("timeUse");
        // After recreation, the fragment saved in onSaveInstanceState is reused instead of
        // building a new one, then re-attached to R.id.main.
        if (savedInstanceState != null) {
            sheetOralRacingFragment = (SheetOralRacingFragment) getSupportFragmentManager().getFragment(savedInstanceState, "SheetOralRacingFragment");
        } else {
            sheetOralRacingFragment = SheetOralRacingFragment.newInstance(list, "");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main, sheetOralRacingFragment).commit();
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sheet_oral_racing;
    }

    private void initView() {
        initTitle("答题卡");
        initTitleBarLeftIcon();
    }

    /**
     * Notice that the limit of timeUse minutes has passed and the work was submitted
     * automatically; its single button continues to setCorrecting.
     */
    private void timeLimit() {
        dialog = DialogUtils.showCustom(SheetOralRacingActivity.this, false, "", "作业时间限时" + timeUse + "分钟，已到截止时间，系统已自动提交作业", "", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCorrecting();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        registerBoradcastReceiver();
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "SheetOralRacingFragment", sheetOralRacingFragment);
    }


    public void sendAllSubmit() {
        // Submits every answer of the task by its id; the outcome arrives through
        // submitAllCompleted or onFail.
        presenter.submitAllAnswer(taskInfoBean.getId(), 0);
    }

    @Override
    public void submitCompleted(List<AnswerInfo> answerInfoList) {

    }

    @Override
    public void submitAllCompleted() {
        ToastUtil.showToast("作业提交成功");
        if (isFlag) {
            timeLimit();
        } else{
            setCorrecting();
        }

    }

    @Override
    public void onFail(String msg) {
        // A failure saying the work was already submitted gets the same notice as an expired
        // limit, which leads on to setCorrecting; other failures are not handled here.
        if (!TextUtils.isEmpty(msg) && msg.contains("已经提交过")) {
            timeLimit();
        }
    }

    @Override
    public void taskCompetition(String msg) {

    }

    /**
     * Dismisses the notice if it was shown, marks the task status 2 and passes it, with its ids
     * and subject, to the question list. Result 100 is set for the launcher before this screen
     * finishes.
     */
    private void setCorrecting() {
        if (dialog != null) {
            dialog.dismiss();
        }
        taskInfoBean.setStatus(2);
        Intent intent = new Intent(SheetOralRacingActivity.this, StuOnlineQuestionListActivity.class);
        intent.putExtra("TASK_ID", taskInfoBean.getId());
        intent.putExtra("TASK", taskInfoBean);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("SUBJECT_NAME", title);
        intent.putExtra("TASK_STATUS", taskInfoBean.getStatus());
        intent.putExtra("GROUP_ID", taskInfoBean.getGroupId());
        startActivityForResult(intent, 1);
        setResult(100);
        finish();
    }

    /**
     * Set only by the TIME_TO broadcast; after a successful submit it chooses between showing the
     * notice and calling setCorrecting directly.
     */
    boolean isFlag = false;

}
