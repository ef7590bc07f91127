/*
 * Shows a student's practice records one subject at a time. onCreate asks the presenter for the
 * subject list, and the presenter answers through getRedisSubjectBean or error. The first subject
 * becomes the title-bar label, its names feed the popup menu, and its task list is requested.
 * setOnlineTaskList then shows either the list or an empty-state view. Tapping the title's right
 * side opens the subject popup, and picking an item reloads the list for that subject by its
 * position in the stored subject list.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.PracticeRecordsAdapter;
import cn.melnetra.android.student.reconstruct.presenter.PracticeRecordsPresenter;
import cn.melnetra.android.student.reconstruct.view.IPracticeRecordsView;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;

import java.util.List;

public class PracticeRecordsActivity extends StuBaseActivity implements IPracticeRecordsView, AdapterView.OnItemClickListener {
    /**
     * These view fields are assigned directly by the generated view binder, which lives in the
     * same package, so they cannot be private.
     */
    ListView listView;
    TextView tv_title_right;
    LinearLayout title_ll_right;
    View no_data;
    TextView tv_empty;
    ImageView img_title_right_2;
    private PracticeRecordsPresenter presenter;
    private PracticeRecordsAdapter adapter;
    private String[] add;
    private List<RedisSubjectBean> redisSubjectBeans;
    private Dialog dialog;
    private String userId;
    private PopupWindow popupWindow;
    private int subjectId = 0;
    private List<OnlineTaskListBean> bean;
    private ShowMorePopupWindow showMorePopupWindow;
    private String empty;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_person_export;
    }


    /**
     * The "tv_empty" extra carries the text shown when a subject has no records.
     */
    public static void show(Activity activity, String empty) {
        Intent intent = new Intent(activity, PracticeRecordsActivity.class);
        intent.putExtra("tv_empty", empty);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("练习记录");
        initTitleBarLeftIcon();
        // This is null when the activity is started without that extra.
        empty = getIntent().getStringExtra("tv_empty");
        userId = UserBiz.getStuDetailInfo(this).getId();
        presenter = new PracticeRecordsPresenter(this, this);
        // The answer arrives asynchronously in getRedisSubjectBean, or in error on failure.
        presenter.getRedisBean(this, userId);
    }

    /**
     * Builds the subject names in the same order as redisSubjectBeans, so popup position i maps to
     * subject i; for three subjects A, B and C it returns ["A","B","C"]. It requires
     * redisSubjectBeans to be set.
     */
    private String[] getAdd() {
        int size = redisSubjectBeans.size();
        add = new String[size];
        for (int i = 0; i < size; i++) {
            add[i] = redisSubjectBeans.get(i).getSubjectName();
        }
        return add;
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            // showMorePopupWindow is created only once a non-empty subject list has arrived.
            case R.id.title_ll_right:
                // The arrow flips to "less" right away, and the callback then keeps it matched to
                // whether the popup is showing.
                img_title_right_2.setImageResource(R.drawable.less);
                showMorePopupWindow.showPopuw(title_ll_right, new CommentInterface.PopupShowing() {
                    @Override
                    public void OnPopupShow(Boolean state) {
                        if (state) {
                            img_title_right_2.setImageResource(R.drawable.less);
                        } else {
                            img_title_right_2.setImageResource(R.drawable.more_unfold);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setOnlineTaskList(List<OnlineTaskListBean> bean) {
        // An empty result shows no_data with the text from the launching intent and hides the
        // list, and this.bean is left as it was. A non-empty result builds a new adapter each
        // time.
        if (bean.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            tv_empty.setText(empty);
            listView.setVisibility(View.GONE);
        } else {
            this.bean = bean;
            no_data.setVisibility(View.GONE);
            adapter = new PracticeRecordsAdapter(PracticeRecordsActivity.this);
            adapter.setList(bean);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getRedisSubjectBean(List<RedisSubjectBean> bean) {
        // On a null or empty list, only a toast is shown, so no subject, popup or list is set up.
        if (bean == null || bean.isEmpty()) {
            ToastUtil.showToast("数据加载失败,请稍后重试");
        } else {
            this.redisSubjectBeans = bean;
            initTitleRightImageGone(bean.get(0).getSubjectName(), R.drawable.more_unfold);
            subjectId = redisSubjectBeans.get(0).getSubjectId();
            showMorePopupWindow = new ShowMorePopupWindow(this, this.getAdd(), popupWindow, this);
            // Loads the first subject's records, which matches the label set just above.
            getShareList(0);
        }
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes redisSubjectBeans because the popup's entries come from getAdd in that
        // same order.
        tv_title_right.setText(redisSubjectBeans.get(position).getSubjectName());
        getShareList(position);
        showMorePopupWindow.dimssPopupw();
    }

    private void getShareList(int position) {
        // Passes the chosen subject's id along with the fixed arguments 0 and 20; the results come
        // back through setOnlineTaskList.
        presenter.getOnlineTaskList(redisSubjectBeans.get(position).getSubjectId(), 0, 20);
    }
}
