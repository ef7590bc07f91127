/*
 * Shows the report for one practice task. It loads an H5 report page in the web view and, in
 * parallel, fetches the task's question details from StudentService. When the details arrive, they
 * are stored, and the error-parsing button is shown only if some question scored 0. The two
 * buttons open OnlinePracticeActivity with either the full detail or a filtered copy holding the
 * questions not scored 100, together with their original indices.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.OnlineTaskDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.OnlineTaskDetailPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PracticeReportActivity extends StuBaseActivity {

    TextView tv_all_parsing;
    TextView tv_error_parsing;
    MyWebView webview;
    ProgressBar progress_bar;
    private String taskId;
    private String userId;
    /**
     * These buffers are reused by getErrorReportTaskBean: beanList holds the filtered questions,
     * and integerList holds their positions in the full question list.
     */
    private List<OnlineTaskDetailBean.QuestionInfoListBean> beanList = new ArrayList<>();
    private List<Integer> integerList = new ArrayList<>();
    private OnlineTaskDetailBean onlineTaskDetailBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_practice_report;
    }

    public static void show(Activity activity, String taskId) {
        Intent intent = new Intent(activity, PracticeReportActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("练习报告");
        initTitleBarLeftIcon();
        userId = UserBiz.getStuDetailInfo(this).getId();
        taskId = getIntent().getStringExtra("taskId");
        // For server S, task 7 and user u this gives
        // S/h5/app/s/upgrade/weekly/practiceReport.html?url=S&taskId=7&uid=u. The values are
        // concatenated without URL encoding.
        String urlPath = NewApi.getServerUrl() + "/h5/app/s/upgrade/weekly/practiceReport.html?url=" + NewApi.getServerUrl() + "&taskId=" + taskId + "&uid=" + userId;
        webview.loadUrl(urlPath);
        webview.setProgress(progress_bar);
        // The page's back action closes this activity.
        webview.setBack(new CommentInterface.setBack() {
            @Override
            public void goBack() {
                finish();
            }
        });
        getOnlineTaskDetail();
        tv_all_parsing.setOnClickListener(this);
        tv_error_parsing.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_all_parsing:
                // Both buttons do nothing until a detail with at least one question has been
                // stored by onNext.
                if (onlineTaskDetailBean != null && onlineTaskDetailBean.getQuestionInfoList().size() > 0) {
                    OnlinePracticeActivity.show(PracticeReportActivity.this, "练习解析", onlineTaskDetailBean, "ALL_REPORTS", "当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>" +
                            "同时标注错误知识点和错因");
                }
                break;
            case R.id.tv_error_parsing:
                if (onlineTaskDetailBean != null && onlineTaskDetailBean.getQuestionInfoList().size() > 0) {
                    // Unlike the all-parsing button, this one passes a freshly filtered bean
                    // rather than the full detail.
                    OnlinePracticeActivity.show(PracticeReportActivity.this, "练习解析", getErrorReportTaskBean(), "ERROR_REPORTS", "当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>" +
                            "同时标注错误知识点和错因");
                }
                break;
        }
    }


    /**
     * This counts the questions with score 0 seen by onNext, and only whether it is above zero is
     * used.
     */
    int index = 0;

    private void getOnlineTaskDetail() {
        // The dialog is closed in onError or onNext, because onCompleted does nothing.
        showProgressDialog();
        OnlineTaskDetailPostBody postBody = new OnlineTaskDetailPostBody(this, taskId);
        Map<String, String> map = Util.parseBody(postBody);
        // The request is authorised with the token stored under the "S_TOKEN" preference.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .onlineTaskDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineTaskDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(OnlineTaskDetailBean bean) {
                        dismissProgressDialog();
                        if (bean != null && bean.getQuestionInfoList().size() > 0) {
                            for (int i = 0; i < bean.getQuestionInfoList().size(); i++) {
                                // The button is shown for scores of 0, while the filter below
                                // keeps every score other than 100. For scores [100, 0, 60] the
                                // button shows, and the filtered bean holds the questions at 1 and
                                // 2, with integerList [1, 2].
                                if (bean.getQuestionInfoList().get(i).getScore() == 0) {
                                    index++;
                                }
                            }
                            if (index > 0) {
                                tv_error_parsing.setVisibility(View.VISIBLE);
                            } else {
                                tv_error_parsing.setVisibility(View.GONE);
                            }
                            // The detail is stored only when it has questions, so the buttons stay
                            // inactive otherwise.
                            onlineTaskDetailBean = bean;
                        } else {
                            ToastUtil.showToast("暂无数据,请重新操作!");
                        }
                    }
                });
    }

    /**
     * Each call clears the shared buffers before refilling them, so repeated taps do not add
     * duplicates, and it always returns a new bean, even when nothing matches.
     */
    private OnlineTaskDetailBean getErrorReportTaskBean() {
        OnlineTaskDetailBean bean = new OnlineTaskDetailBean();
        if (beanList != null && beanList.size() > 0) {
            beanList.clear();
        }
        integerList.clear();
        if (onlineTaskDetailBean != null && onlineTaskDetailBean.getQuestionInfoList().size() > 0) {
            for (int i = 0; i < onlineTaskDetailBean.getQuestionInfoList().size(); i++) {
                if (onlineTaskDetailBean.getQuestionInfoList().get(i).getScore() != 100) {
                    beanList.add(onlineTaskDetailBean.getQuestionInfoList().get(i));
                    integerList.add(i);
                }
            }
        }
        bean.setIntegerList(integerList);
        bean.setQuestionInfoList(beanList);
        return bean;
    }

    @Override
    protected void onDestroy() {
        // The web view's teardown runs before the base class's onDestroy.
        webview.dimessWebvie();
        super.onDestroy();
    }
}
