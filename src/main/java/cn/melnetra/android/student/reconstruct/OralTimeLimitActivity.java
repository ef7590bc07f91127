/*
 * Shows the intro screen for a timed contest on one task. show() starts it for a result and passes
 * the task, subject id and subject name, which onCreate reads back. When a task is present,
 * onCreate fetches the task's question list, writes the question count and the limit in minutes
 * into tv_sum and tv_time, and makes relayLoutGo visible. Clicking relayLoutGo checks the stored
 * list off the main thread and sends UPDATE_NEWXT to handler, which opens OralRacingActivity with
 * the questions. A result for request code 1 that is OK or cancelled closes this screen.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.CompetitionQuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class OralTimeLimitActivity extends StuBaseActivity {
    /**
     * This is the only message code that handleMessage acts on; the error path uses post, so it
     * never reaches the switch.
     */
    private static final int UPDATE_NEWXT = 1;
    LinearLayout linear_bg;
    RelativeLayout relayLoutGo;
    TextView tv_sum;
    TextView tv_time;
    private TaskInfoBean taskInfoBean;
    /**
     * Holds the last successful fetch result; it stays null until onNext runs, and the start click
     * checks it before use.
     */
    private CompetitionQuestionBean competitionQuestionBean;
    private int subjectId;
    private String title;
    private Dialog dialog;

    public static void show(Activity activity, TaskInfoBean taskInfoBean, int subjectId,
                            String subjectName) {
        Intent intent = new Intent(activity, OralTimeLimitActivity.class);
        intent.putExtra("TASK", taskInfoBean);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("SUBJECT_NAME", subjectName);
        // Request code 1 is the one that onActivityResult handles.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The handler is created as a field, so it belongs to the thread that builds the activity,
     * which is the main thread; messages sent from the worker thread in onClickEvent are handled
     * there, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_NEWXT:
                    /** 跳转到限时竞赛答题页 **/
                    OralRacingActivity.show(OralTimeLimitActivity.this,
                            competitionQuestionBean.getQuestionBeans(),
                            competitionQuestionBean.getTaskLimitTime(),
                            taskInfoBean, subjectId, title,
                            competitionQuestionBean.getTaskLimitTime() / 60 + "");
                    hideLoading();
                    // -1 is the value of RESULT_OK, reported to the activity that started this
                    // one.
                    setResult(-1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        title = getIntent().getStringExtra("SUBJECT_NAME");
        // The listener is set before the task check, so it is in place even when onCreate stops
        // early.
        relayLoutGo.setOnClickListener(this);
        // Without a task there is no id to fetch questions for, so the screen only shows a toast
        // and skips the title and the fetch.
        if (taskInfoBean == null) {
            ToastUtil.showToast("数据加载失败  请重新加载");
            return;
        }
        initView();
    }

    private void initView() {
        initTitle("限时竞赛");
        initTitleBarLeftIcon();
        getOralQuestion();
    }

    /**
     * 获取口算题
     */
    private void getOralQuestion() {
        showLoading();
        // The body carries the task id plus the fixed arguments 0 and 50, and parseBody turns it
        // into the request map.
        Map<String, String> params = Util.parseBody(new GetQuestionListByTaskIdBody(this,
                taskInfoBean.getId(), 0, 50));
        // The service is authorized with the token stored under "S_TOKEN".
        StudentService studentService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils
                .getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class);
        Observable<CompetitionQuestionBean> competitionQuestionBeanObservable = studentService
                .getCompetitionQuestionList(params);
        // Results are observed on the main thread because onNext and onError update views and show
        // toasts.
        competitionQuestionBeanObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompetitionQuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Concatenating with an empty string means a null message still shows, as
                        // the text "null".
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(CompetitionQuestionBean competitionQuestionBean) {
                        hideLoading();
                        if (competitionQuestionBean == null) {
                            ToastUtil.showToast("数据获取失败，请重新获取");
                            return;
                        }
                        OralTimeLimitActivity.this.competitionQuestionBean = competitionQuestionBean;
                        tv_sum.setText(Html.fromHtml("题量： <font color=\"#FFD75F\">" +
                                OralTimeLimitActivity.this.competitionQuestionBean.getQuestionCount() + "</font>   道"));
                        // The limit is divided by 60 with integer division, so 150 shows as 2
                        // minutes and 59 shows as 0.
                        tv_time.setText(Html.fromHtml("限时： <font color=\"#FFD75F\">" +
                                OralTimeLimitActivity.this.competitionQuestionBean.getTaskLimitTime() / 60 + "</font>  分钟"));
                        relayLoutGo.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and result codes other than OK and cancelled, leave this screen
        // open.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.relayLout_go:
                showLoading();
                // The check runs on a new thread, and both outcomes return to the main thread
                // through handler: either as UPDATE_NEWXT, or as a posted Runnable that hides
                // loading and shows a toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the fetch result and its question list must exist; otherwise the
                        // click only reports a load failure.
                        if (competitionQuestionBean != null &&
                                competitionQuestionBean.getQuestionBeans() != null) {
                            Message msg = new Message();
                            msg.what = UPDATE_NEWXT;
                            handler.sendMessage(msg);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtil.showToast("数据加载失败，请重新加载");
                                }
                            });
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acvitity_oral_timelimit;
    }
}
