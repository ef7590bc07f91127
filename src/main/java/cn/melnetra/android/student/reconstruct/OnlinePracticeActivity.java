/*
 * Shows a swipeable ViewPager of question pages in one of two modes, chosen by the
 * "ONLINE_PRACTICE" intent extra. In practice mode, onCreate asks OnlinePracticePresenter to load
 * questions. The presenter then calls back loadShareList, which builds one answer page per
 * question plus a final sheet page, or Error, which shows the empty view. In any other mode the
 * pages come straight from the OnlineTaskDetailBean carried in the intent. The title-bar right
 * button opens SheetActivity, and a result with request code 32 can jump to a page or close this
 * screen.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.OnlineTaskDetailBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.SharedPreferenceUtils;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.common.util.StringUtils;
import cn.melnetra.android.student.reconstruct.adapter.FragmentPagesAdapter;
import cn.melnetra.android.student.reconstruct.fragment.PracticeAnalyticalFragment;
import cn.melnetra.android.student.reconstruct.fragment.sheet.OnlinePracticeRadioFragment;
import cn.melnetra.android.student.reconstruct.fragment.sheet.SheetFragment;
import cn.melnetra.android.student.reconstruct.view.IOnlinePracticeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlinePracticeActivity extends StuBaseActivity implements IOnlinePracticeView {
    ViewPager viewPager;

    private FragmentPagesAdapter adapter;
    /**
     * Pages in ViewPager order; in practice mode the last entry is the SheetFragment, which the
     * left-button logic relies on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String strName;
    private int subjectId = 0;
    private String userId;
    private OnlinePracticePresenter presenter;
    private List<QuestionBean> questionBeanslist;
    private Dialog dialog;
    /**
     * Only its size is read here: when non-empty, leaving practice mode goes through
     * StringUtils.exitDeleteGroup instead of finishing directly.
     */
    public Map<String, Boolean> mapTopic = new HashMap();
    View no_data;
    TextView tv_empty;
    private String type;
    /**
     * Question ids in page order, built in loadShareList and passed to SheetFragment and
     * SheetActivity; stays null in the analytical mode.
     */
    private List<String> idList;
    LinearLayout title_ll_right;
    private String recommendTaskId;
    private OnlineTaskDetailBean onlineTaskDetailBean;
    /**
     * Question scores as strings, one per question in page order, filled only by
     * showPracticeAnalyticalFrg and passed to SheetActivity.
     */
    private List<String> list = new ArrayList<>();
    private String empty;

    /**
     * Starts practice mode when ONLINE_PRACTICE is "ONLINE_PRACTICE"; subjectId and
     * recommendTaskId feed the question request, and tv_empty is HTML shown when no questions come
     * back.
     */
    public static void showAct(Activity context, String name, int subjectId, String recommendTaskId, String ONLINE_PRACTICE, String tv_empty) {
        Intent intent = new Intent(context, OnlinePracticeActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("ONLINE_PRACTICE", ONLINE_PRACTICE);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("tv_empty", tv_empty);
        intent.putExtra("recommendTaskId", recommendTaskId);
        context.startActivity(intent);
    }

    /**
     * Passes a serializable task detail instead of a subject id; with any type other than
     * "ONLINE_PRACTICE", its question list is shown without a request.
     */
    public static void show(Activity context, String name, OnlineTaskDetailBean onlineTaskDetailBean, String ONLINE_PRACTICE, String tv_empty) {
        Intent intent = new Intent(context, OnlinePracticeActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("onlineTaskDetailBean", onlineTaskDetailBean);
        intent.putExtra("ONLINE_PRACTICE", ONLINE_PRACTICE);
        intent.putExtra("tv_empty", tv_empty);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_online_practice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strName = getIntent().getStringExtra("NAME");
        // Defaults to 0 when started through show, which puts no subject id.
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        userId = UserBiz.getStuDetailInfo(this).getId();
        type = getIntent().getStringExtra("ONLINE_PRACTICE");
        empty = getIntent().getStringExtra("tv_empty");
        recommendTaskId = getIntent().getStringExtra("recommendTaskId");
        onlineTaskDetailBean = (OnlineTaskDetailBean) getIntent().getSerializableExtra("onlineTaskDetailBean");
        initTitle(strName);
        initTitleBarLeftIcon();
        initTitleBarRightIcon(R.drawable.sheet);
        presenter = new OnlinePracticePresenter(this, this);
        Util.controlViewPagerSpeed(this, viewPager, 0);
        initTitleImageGone(strName, R.drawable.wrong_help, new CommentInterface.OnTitleClickListener() { //做错了？帮助
            @Override
            public void onTitleClickListener() {
                dialog = DialogUtils.errorDescription(OnlinePracticeActivity.this, "在线练习说明", getString(R.string.dialog_online));
                dialog.show();
            }
        });
        // Runs last because it needs the presenter created above.
        initData();
    }

    private void initData() {
        // type must be non-null, since a switch on a null String throws.
        switch (type) {
            case "ONLINE_PRACTICE":
                // The dialog is dismissed when the presenter answers through loadShareList or
                // Error.
                showProgressDialog();
                presenter.loadQuestionsByKnowledgeId(userId, subjectId, recommendTaskId);
                break;
            default:
                showPracticeAnalyticalFrg();
                break;
        }
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:

                switch (type) {
                    case "ONLINE_PRACTICE":
                        // On the last page, the left button steps back one page instead of
                        // leaving. For example, 5 questions give 6 pages, so from index 5 it moves
                        // to index 4.
                        if (this.viewPager.getCurrentItem() + 1 == fragments.size()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            return;
                        }
                        if (mapTopic.size() > 0) {
                            StringUtils.exitDeleteGroup(this);
                        } else {
                            finish();
                        }
                        break;
                    default:
                        finish();
                        break;

                }
                break;
            case R.id.title_ll_right:
                // Picks the sheet launch in priority order: the task detail's integer list first,
                // otherwise the first loaded question's recommend task id, otherwise the plain
                // form.
                if (onlineTaskDetailBean != null && onlineTaskDetailBean.getIntegerList() != null &&
                        onlineTaskDetailBean.getIntegerList().size() > 0) {
                    SheetActivity.showAct(this, idList, list, type, recommendTaskId, onlineTaskDetailBean.getIntegerList());
                } else if (questionBeanslist != null && questionBeanslist.size() > 0) {
                    SheetActivity.showTask(this, idList, list, type, questionBeanslist.get(0).getRecommendTaskId());
                } else {
                    SheetActivity.show(this, idList, list, type);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the left button, except there is no step back from the sheet page.
        if ("ONLINE_PRACTICE".equals(type)) {
            if (mapTopic.size() > 0) {
                StringUtils.exitDeleteGroup(this);
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing viewPager makes a presenter callback that arrives after destruction return
        // early in loadShareList.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();
    }

    public void getSummert() {
        viewPager.getCurrentItem();

    }

    @Override
    public void loadShareList(List<QuestionBean> questionBeansList) {
        dismissProgressDialog();
        if (viewPager == null) {
            return;
        }
        // A null list means the load failed: a toast shows and the views are left unchanged.
        if (questionBeansList == null) {
            ToastUtil.showToast("数据加载失败");
            return;
        }
        // An empty list hides the sheet button and shows the tv_empty extra, parsed as HTML, in
        // place of the pager.
        if (questionBeansList.size() == 0) {
            title_ll_right.setVisibility(View.GONE);
            tv_empty.setText(Html.fromHtml(empty));
            no_data.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            title_ll_right.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // The bottom guide dialog appears while the stored guide flag is still false.
            if (!SharedPreferenceUtils.getInstance().getGuide()) {
                dialog = DialogUtils.createBottomDialog(this);
                dialog.show();
            }
        }
        // Kept so onClickEvent can read the first question's recommend task id.
        questionBeanslist = questionBeansList;
        idList = new ArrayList<>();
        for (int i = 0; i < questionBeanslist.size(); i++) {
            //添加fragment
            idList.add(questionBeanslist.get(i).getId());
            // This local shadows the mode field; it is the question's type, whose name labels the
            // page.
            EnumQuestionType type = EnumQuestionType.getType(questionBeanslist.get(i).getType());
            fragments.add(OnlinePracticeRadioFragment.newInstance(i, questionBeanslist.size(), type.getName(), questionBeanslist.get(i).getContent().getBody(), questionBeanslist.get(i)));
        }
        // No questions: the empty view is shown, there is no task id for the sheet page
        if (questionBeanslist.size() == 0) {
            return;
        }
        // Appends the sheet page last, so n questions give n + 1 pages.
        fragments.add(SheetFragment.newInstance(idList, questionBeanslist.get(0).getRecommendTaskId()));
        // A limit equal to the page count retains every page's fragment while swiping instead of
        // recreating it.
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void showPracticeAnalyticalFrg() {
        // Requires the bean and a non-empty question list; otherwise a toast shows and the pager
        // gets no adapter.
        if (onlineTaskDetailBean == null || onlineTaskDetailBean.getQuestionInfoList().size() <= 0) {
            ToastUtil.showToast("数据请求失败,请重新操作!");
            return;
        }
        for (int i = 0; i < onlineTaskDetailBean.getQuestionInfoList().size(); i++) {
            // Each score is stored at the same index as its page.
            list.add("" + onlineTaskDetailBean.getQuestionInfoList().get(i).getScore());
            fragments.add(PracticeAnalyticalFragment.newInstance(i, onlineTaskDetailBean.getQuestionInfoList().size(), onlineTaskDetailBean.getQuestionInfoList().get(i), onlineTaskDetailBean.getQuestionInfoList().get(i).getQuestionType()));
        }
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    public void setCurrentView(int index) {
        viewPager.setCurrentItem(index, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 with data jumps to the "index" extra (for example, 2 shows the third page),
        // 1002 closes the screen, and other codes are ignored.
        if (requestCode == 32) {
            switch (resultCode) {
                case 1001:
                    if (data != null) {
                        int index = data.getExtras().getInt("index");
                        setCurrentView(index);
                    }
                    break;
                case 1002:
                    finish();
                    break;

            }
        }
    }

    @Override
    public void Error(String error) {
        dismissProgressDialog();
        no_data.setVisibility(View.VISIBLE);
        title_ll_right.setVisibility(View.GONE);
        tv_empty.setText(Html.fromHtml(empty));
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
    }
}
