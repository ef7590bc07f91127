/*
 * Lists a student's export records for one subject at a time. Opening the activity loads the
 * subject list. getSubjectBean then selects the first subject, builds the subject popup from the
 * names and requests that subject's records. Choosing another subject in the popup triggers
 * onItemClick, which updates the title and requests that subject's records. subjectBeanFits shows
 * either the list or the empty view with the caller's text. Tapping a record's export action opens
 * the PDF viewer with the tapped position.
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

import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.ExportRecordAdapter;
import cn.melnetra.android.student.reconstruct.presenter.ExportRecordPresenter;
import cn.melnetra.android.student.reconstruct.view.IExportRecordView;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;

import java.util.List;

public class ExportRecordActivity extends StuBaseActivity implements IExportRecordView, AdapterView.OnItemClickListener, CommentInterface.ItemExport, CommentInterface.SendEmailListener {
    ListView listView;
    TextView tv_title_right;
    LinearLayout title_ll_right;
    View no_data;
    TextView tv_empty;
    ImageView img_title_right_2;
    private ExportRecordAdapter adapter;
    private ExportRecordPresenter presenter;
    private ShowMorePopupWindow showMorePopupWindow;
    private PopupWindow popupWindow;
    /**
     * Subject names in the same order as subjectBean, so a popup position indexes straight into
     * subjectBean.
     */
    private String[] add;
    private String userId;
    private List<SubjectBean> subjectBean;
    private int subjectId = 0;
    private List<ExportRecordBySubjectIdBean> bean;
    private int position;
    /**
     * Empty-state text supplied by the caller through show.
     */
    private String empty;
    private Dialog dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_person_export;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("导出记录");
        initTitleBarLeftIcon();
        // The empty-state text comes from the launching screen, so each caller can word it
        // differently.
        empty = getIntent().getStringExtra("tv_empty");
        userId = UserBiz.getStuDetailInfo(this).getId();
        presenter = new ExportRecordPresenter(this, this);
        presenter.getSubjectBean(userId);
    }

    /**
     * Rebuilds add from the current subject list, so it must run only after subjectBean is set.
     */
    private String[] getAdd() {
        int j = subjectBean.size();
        add = new String[j];
        for (int i = 0; i < j; i++) {
            add[i] = subjectBean.get(i).getName();
        }
        return add;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                img_title_right_2.setImageResource(R.drawable.less);
                // The arrow switches to the collapsed icon at once and then follows the popup's
                // shown or hidden state through the callback.
                showMorePopupWindow.showPopuw(title_ll_right, new CommentInterface.PopupShowing() {
                    @Override
                    public void OnPopupShow(Boolean OnPopupShow) {
                        if (OnPopupShow) {
                           img_title_right_2.setImageResource(R.drawable.less);
                        } else {
                            img_title_right_2.setImageResource(R.drawable.more_unfold);
                        }
                    }
                });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public static void show(Activity activity, String empty) {
        Intent intent = new Intent(activity, ExportRecordActivity.class);
        intent.putExtra("tv_empty", empty);
        activity.startActivity(intent);
    }

    @Override
    public void OnItemExport(int position) {
        this.position = position;
        // The viewer receives the tapped row's position as a string, not the record's own id.
        PDFLoaderActivity.show(this, position + "");
    }

    @Override
    public void subjectBeanFits(List<ExportRecordBySubjectIdBean> bean) {
        // An empty result hides the list; a non-empty one builds a new adapter each time a subject
        // is loaded.
        if (bean.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            tv_empty.setText(empty);
            listView.setVisibility(View.GONE);
        } else {
            this.bean = bean;
            no_data.setVisibility(View.GONE);
            adapter = new ExportRecordAdapter(this, this);
            adapter.setList(bean);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getSubjectBean(List<SubjectBean> subjectBean) {
        // A null list means loading failed. An empty list shows the empty view; otherwise the first
        // subject is selected by default.
        if (subjectBean == null) {
            ToastUtil.showToast("数据加载失败,请稍后重试");
        } else if (subjectBean.isEmpty()) {
            no_data.setVisibility(View.VISIBLE);
            tv_empty.setText(empty);
            listView.setVisibility(View.GONE);
        } else {
            this.subjectBean = subjectBean;
            // The title text and arrow come from the first subject, which matches the records
            // requested below.
            initTitleRightImageGone(this.subjectBean.get(0).getName(), R.drawable.more_unfold);
            subjectId = this.subjectBean.get(0).getId();
            showMorePopupWindow = new ShowMorePopupWindow(this, getAdd(), popupWindow, this);
            getShareList(0);
        }
    }

    @Override
    public void error(String msg) {
        dismissProgressDialog();
    }

    @Override
    public void getEmailSend(Boolean email) {
        if (email) {
            ToastUtil.showToast("文档已发送至邮箱 请前往邮箱下载");
        } else
            ToastUtil.showToast("导出失败");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup position is used as an index into subjectBean, which relies on add keeping the
        // same order.
        tv_title_right.setText(subjectBean.get(position).getName());
        getShareList(position);
        showMorePopupWindow.dimssPopupw();
    }

    private void getShareList(int position) {
        presenter.getShareList(userId, subjectBean.get(position).getId());
    }

    @Override
    public void OnSendEmail(String email) {
    }
}
