/*
 * Runs an extension-practice session over a pager of question fragments. The presenter loads
 * feedback options and the questions for the record id. getLoadQuestionBean then builds one
 * fragment per question and seeds answerMap with earlier answers. getResults is called with each
 * new answer. answerMap (page index to answer, empty meaning unanswered) and answerList (page
 * index to key answer) are shared by getResults, currentView, answerIndex and questionFinish, so
 * they are filled before any answer can arrive. Leaving through back or the title bar sets
 * RESULT_OK and hands the caller's extras back.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.questionFeedbackBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.FragmentPagesAdapter;
import cn.melnetra.android.student.reconstruct.fragment.ExpandPracticeFragment;
import cn.melnetra.android.student.reconstruct.presenter.ExpandPracticePresenter;
import cn.melnetra.android.student.reconstruct.view.IExpandPracticeView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 拓展练习
 */
public class ExpandPracticeActivity extends StuBaseActivity implements IExpandPracticeView {

    /**
     * Written by the generated view binder and nulled by its unbind, which is why these three
     * fields are package-private.
     */
    ViewPager viewPager;
    View no_data;
    TextView tv_empty;
    private FragmentPagesAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Caller's list from showAct; it is never read here, only put back into the result intent on
     * exit.
     */
    private List<String> marked;
    private List<QuestionBean> questionBeans;
    private ExpandPracticePresenter presenter;
    private List<questionFeedbackBean> beans;
    /**
     * Caller's bean from show; like marked, it is only returned in the result intent.
     */
    private GeneralBean bean;
    private String userId;
    private Dialog dialog;
    /**
     * Record id from the RECORDID extra; it selects the questions to load and is passed to every
     * fragment.
     */
    private String recommendTaskId;
    private Subscription timer;

    private int subjectId = 0;
    private String title;
    /**
     * Page index to the latest answer. An empty string marks an unanswered question, and
     * getLoadQuestionBean puts a key for every loaded question.
     */
    private Map<Integer, String> answerMap = new HashMap<>();
    /**
     * Key answers in page order, compared position by position with answerMap when scoring.
     */
    private List<String> answerList = new ArrayList<>();
    private String taskId;
    /**
     * Request code used by both launchers, so the caller's result handler receives either kind of
     * session under 30.
     */
    public static final int REQUEST_CODE = 30;

    /**
     * Starts the activity for a result with a GeneralBean, which questionFinish hands back
     * unchanged.
     */
    public static void show(Activity activity, GeneralBean bean, String title, int subjectId, String recordId) {
        Intent intent = new Intent(activity, ExpandPracticeActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("RECORDID", recordId);
        intent.putExtra("GeneralBean", bean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as show, but passes a string list under LIST instead of a bean; it is returned the same
     * way.
     */
    public static void showAct(Activity activity, String title, int subjectId, String recordId, List<String> list) {
        Intent intent = new Intent(activity, ExpandPracticeActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("RECORDID", recordId);
        intent.putExtra("LIST", (Serializable) list);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_online_practice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("TITLE");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        taskId = getIntent().getStringExtra("TASK_ID");
        recommendTaskId = getIntent().getStringExtra("RECORDID");
        // Reads the logged-in student's id, which is later sent with error reports.
        userId = UserBiz.getStuDetailInfo(this).getId();
        marked = (List<String>) getIntent().getSerializableExtra("LIST");
        bean = (GeneralBean) getIntent().getSerializableExtra("GeneralBean");
        initTitle("拓展练习");
        initTitleBarLeftIcon();
        initTitleBarRightIcon(R.drawable.remind);
        presenter = new ExpandPracticePresenter(this, this);
        // Both requests answer through the view callbacks getquestionFeedbackBean and
        // getLoadQuestionBean.
        presenter.questionFeedback();
        presenter.loadQuestionsByKnowledgeId(recommendTaskId);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                questionFinish();
                break;
            case R.id.title_ll_right:
                // The error-report dialog is built from the feedback options in beans; its
                // callback receives the ticked entries as id to text.
                dialog = DialogUtils.AnError(this, beans, new CommentInterface.IAnErrorListListener() {
                    @Override
                    public void AnErrorList(Map<String, String> map) {
                        if (map.size() == 0) {
                            ToastUtil.showToast("请先勾选错误信息!");
                        } else {
                            List<String> idList = new ArrayList<>();
                            List<String> valueList = new ArrayList<>();
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                idList.add(entry.getKey());
                                valueList.add(entry.getValue());
                            }
                            // Each list's bracketed toString is trimmed to its inner text. Ticked
                            // ids 3 and 7 are sent as "3, 7" against the question on the current
                            // page.
                            presenter.submitOpinions(userId, questionBeans.get(viewPager.getCurrentItem()).getId(),
                                    valueList.toString().substring(1, valueList.toString().length() - 1), idList.toString().substring(1, idList.toString().length() - 1));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Records the answer for the current page, shows a right/wrong dialog, and then either scores
     * the whole session or schedules a move to the next unanswered page.
     */
    public void getResults(String answer, Boolean results) {
        dialog = DialogUtils.answerResults(this, results);
        answerMap.put(viewPager.getCurrentItem(), answer);

        int pos = viewPager.getCurrentItem();

        // Any unanswered question, including ones before the current page, keeps the session open.
        List<Integer> list = new ArrayList();
        int i = 0;
        for (Map.Entry<Integer, String> entry : answerMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                i++;
                list.add(i);
            }
        }
        if (list.size() == 0) {
            if (dialog != null)
                dialog.dismiss();
            // Scoring walks indexes 0 to size-1, which matches the keys getLoadQuestionBean put
            // into answerMap.
            int count = 0;
            for (int j = 0; j < answerMap.size(); j++) {
                String key = answerList.get(j).toString();
                String value = answerMap.get(j).toString();
                if (TextUtils.equals(value, key)) {
                    count++;
                }
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            // Percentage with at most two fraction digits. For example, 3 correct of 4 gives "75",
            // and 2 of 3 gives "66.67".
            String result = numberFormat.format((float) count / (float) answerList.size() * 100);
            dialog = DialogUtils.expandPrompt(this, result + "%", "答对:" + count + "道", "答错:" + (answerList.size() - count) + "道", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    // Closing the score dialog returns the learner to the first question.
                    setCurrentView(0);
                }
            });
        } else {
            if (pos == fragments.size())
                pos = 0;
            // The position is copied into a final local so the anonymous timer action can capture
            // it.
            final int finalPos = pos;
            // The result dialog stays up for 1.2 s before the pager moves, on the main thread.
            timer = Observable.timer(1200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (dialog != null)
                        dialog.dismiss();

                    currentView(finalPos);
                }
            });
        }

    }

    /**
     * Finds the first unanswered page at or after finalPos. If there is none, it wraps and
     * searches pages before the current one. It does nothing when every page is answered.
     */
    private void currentView(int finalPos) {
        for (int i = finalPos; i < answerMap.size(); i++) {
            String value = answerMap.get(i).toString();
            if (TextUtils.isEmpty(value)) {
                setCurrentView(i);
                return;
            }
        }

        // The wrap-around search stops at the current page, because later pages were already
        // checked.
        for (int i = 0; i < viewPager.getCurrentItem(); i++) {
            String value = answerMap.get(i).toString();
            if (TextUtils.isEmpty(value)) {
                setCurrentView(i);
                return;
            }
        }
    }

    public void setCurrentView(int index) {
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onBackPressed() {
        questionFinish();
    }

    /**
     * Counts unanswered questions. If any remain, the learner must confirm leaving; otherwise the
     * activity finishes at once. Both exits set RESULT_OK with bean and marked when they are
     * present.
     */
    private void questionFinish() {
        int count = 0;
        for (Map.Entry<Integer, String> entry : answerMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                count++;
            }
        }
        if (count > 0) {
            // The message is HTML, so the count can be shown in red by the dialog.
            String msg = "本次练习还有<font color=\"red\">" + count + "</font>题未作答，确定退出？";
            dialog = DialogUtils.expandAscension(this, true, msg, "退出", "继续作答", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_left:
                            Intent intent = new Intent();
                            if (bean != null)
                                intent.putExtra("GeneralBean", bean);
                            if (marked != null)
                                intent.putExtra("LIST", (Serializable) marked);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case R.id.tv_right:
                            // Continuing only dismisses the dialog and leaves answerMap and the
                            // pager unchanged.
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            if (bean != null)
                intent.putExtra("GeneralBean", bean);
            if (marked != null)
                intent.putExtra("LIST", (Serializable) marked);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending page move is cancelled, and the pager's views are cleared and the field is
        // nulled before the base teardown runs.
        if (timer != null)
            timer.unsubscribe();
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void getFeedbackResults(Boolean results) {
        // On success the error-report dialog still held in dialog is closed; on failure it stays
        // open for another try.
        if (results) {
            ToastUtil.showToast("您的意见已提交");
            dialog.dismiss();
        } else {
            ToastUtil.showToast("提交失败,请重新提交");
        }
    }

    @Override
    public void getLoadQuestionBean(List<QuestionBean> questionBeans) {
        this.questionBeans = questionBeans;
        for (int i = 0; i < this.questionBeans.size(); i++) {
            answerList.add(this.questionBeans.get(i).getContent().getAnswer().toString());
            if (this.questionBeans.get(i).getAnswerInfoList() == null || this.questionBeans.get(i).getAnswerInfoList().size() == 0) {
                answerMap.put(i, "");
            } else {
                // Only the most recent earlier answer counts; older entries in the list are
                // ignored.
                answerMap.put(i, this.questionBeans.get(i).getAnswerInfoList().get(this.questionBeans.get(i).getAnswerInfoList().size() - 1).getContent());
            }
            EnumQuestionType type = EnumQuestionType.getType(this.questionBeans.get(i).getType());
            fragments.add(ExpandPracticeFragment.newInstance(i, this.questionBeans.size(),type.getName(),this.questionBeans.get(i).getContent().getBody(),
                    this.questionBeans.get(i), recommendTaskId));
        }
        // The offscreen limit equals the page count, so every fragment stays alive while the
        // learner pages back and forth.
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        answerIndex();
    }

    @Override
    public void getquestionFeedbackBean(List<questionFeedbackBean> beans ) {
        // A null list keeps the earlier options, so the error dialog never loses what it already
        // had.
        if (beans != null) {
            this.beans = beans;
        }
    }

    /**
     * Finds the unanswered pages that come after the last answered one. For answers a, "", b, "",
     * "" the result is [3, 4] and the dialog reads question 4. A fully answered session gets no
     * prompt.
     */
    private void answerIndex() {
        List<Integer> IndexList = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < answerMap.size(); i++) {
            if (TextUtils.isEmpty(answerMap.get(i))) {
                IndexList.add(i);
            } else {
                if (IndexList.size() != 0) {
                    IndexList.clear();
                }
                list.add(i);
            }
        }
        if (IndexList.size() > 0) {
            // With nothing answered at all the learner is already on page 0, so no resume prompt
            // is shown.
            if (IndexList.get(0) == 0 && list.size() == 0)
                return;
            String msg = "上次做到第<font color=\"red\">" + (IndexList.get(0) + 1) + "</font>题";
            dialog = DialogUtils.expandAscension(this, true, msg, "查看解析", "继续作答", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    switch (v.getId()) {
                        // Only "continue" jumps to the first trailing unanswered page. The other
                        // button just closes the dialog and stays on the current page.
                        case R.id.tv_right:
                            setCurrentView(IndexList.get(0));
                            break;
                    }
                }
            });
        }
    }

}
