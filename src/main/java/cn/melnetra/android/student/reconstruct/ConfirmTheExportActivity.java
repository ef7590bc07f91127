/*
 * Shows a list of questions for a record, lets the user toggle questions in a selection map, and
 * starts export or printing. onCreate reads the intent extras and asks ConfirmTheExportPresenter
 * for data. For the "纸质练习" name it requests one offline task list, and otherwise it requests paged
 * data that grows through onLoadMore. Both response callbacks fill the same list and adapter and
 * update the export label from the total count and the map size. The selection map is returned to
 * the caller as result 1001 when the user leaves.
 */
package cn.melnetra.android.student.reconstruct;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SerMap;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.common.util.StringUtils;
import cn.melnetra.android.student.reconstruct.adapter.ConfirmTheExportAdapter;
import cn.melnetra.android.student.reconstruct.presenter.ConfirmTheExportPresenter;
import cn.melnetra.android.student.reconstruct.view.IConfirmTheExportView;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmTheExportActivity extends StuBaseActivity implements CommentInterface.SendEmailListener, IConfirmTheExportView, XRecyclerView.LoadingListener, CommentInterface.IRadioBtnOnclickListener {
    /**
     * Request code that show passes to startActivityForResult, so the caller can recognise this
     * activity's result.
     */
    public static final int REQUEST_CODE = 32;
    TextView textvExport;
    XRecyclerView recyclerView;
    View no_data;
    TextView tv_empty;
    LinearLayout title_ll_right;


    /**
     * Zero-based page index for getData; onLoadMore increments it and a failed response decrements
     * it.
     */
    private int page = 0;
    /**
     * Total question count from the latest response; the label and the export check subtract the
     * map size from it.
     */
    private Integer dataList=0;
    /**
     * Set to false once a later page comes back empty, after which onLoadMore stops requesting.
     */
    private boolean loadMore=true;
    private ConfirmTheExportAdapter topicAdapter;
    private List<QuestionBean> questionBeanList;
    private String name,empty,strings,userId;
    private ConfirmTheExportPresenter presenter;
    /**
     * Set by the response callbacks before the adapter is built, because the adapter receives the
     * value only at construction.
     */
    private boolean paperExerciseMode = false;//纸质练习

    private Dialog dialog;

    //选中的题目
    private Map<String, QuestionBean> mapQuestionId = new HashMap<>();

    /**
     * Passes name, record id and empty-state HTML as the extras "NAME", "RECORDID" and "tv_empty",
     * which onCreate reads back.
     */
    public static void show(Activity context, String name, String strings, String empty) {
        Intent intent = new Intent(context, ConfirmTheExportActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("RECORDID", strings);
        intent.putExtra("tv_empty", empty);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void OnSendEmail(String email) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarLeftIcon();
        name = getIntent().getStringExtra("NAME");
        empty = getIntent().getStringExtra("tv_empty");
        strings = getIntent().getStringExtra("RECORDID");
        initTitle(name);

        // Pull-to-refresh is disabled and onRefresh is empty, so pages are only added by
        // load-more.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(ConfirmTheExportActivity.this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);

        // Placeholder count until the first response sets dataList.
        textvExport.setText("确认导出共(0)题");
        // Registers the activity itself as the click listener; the export branch is in
        // onClickEvent.
        textvExport.setOnClickListener(this);
        userId = UserBiz.getStuDetailInfo(this).getId();
        presenter = new ConfirmTheExportPresenter(this, this);
        initData();
    }

    private void initData() {
        // The "纸质练习" name picks the offline task request, whose answer arrives in offlineTaskData,
        // and adds a help icon that opens an explanation dialog. Any other name starts paged
        // loading at page 0, answered in getData.
        if (TextUtils.equals(name, "纸质练习")) {
            initTitleImageGone(name, R.drawable.wrong_help, new CommentInterface.OnTitleClickListener() {
                @Override
                public void onTitleClickListener() {
                    dialog = DialogUtils.errorDescription(ConfirmTheExportActivity.this, "纸质练习说明", getString(R.string.dialog_offline));
                    dialog.show();
                }
            });
            presenter.getOfflineTask(userId, strings);
        } else {
            presenter.getData(userId,strings,page);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                // Returns the selection map to the caller before closing.
                returnData();
                finish();
                break;
            case R.id.textvExport:
                // Blocks export when total minus map size is zero. For example, 0 questions with
                // an empty map, or 5 questions with 5 entries in the map, shows the toast.
                if (dataList-mapQuestionId.size()==0){
                    ToastUtil.showToast("请勾选题目!");
                    return;
                }
                if (!TextUtils.equals(name, "纸质练习")) {
                    // Outside paper mode the ids built from the map go to the presenter first;
                    // getUpdateQuestionIds then decides whether printing opens.
                    presenter.getUpdateQuestionIds(strings, StringUtils.questionids(mapQuestionId));
                } else {
                    PDFLoaderActivity.show(this, strings);
                }

                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The request uses the next page number; getData undoes the increment if the response is
        // null.
        if (loadMore == true) {
            page = page + 1;
            presenter.getData(userId,strings,page);
        }
    }

    @Override
    public void getData(BaseListBean<QuestionBean> questionBeanList) {
        // A null response means the request failed; on a later page the index is stepped back so
        // the same page is asked for again. For example, page 2 fails, page returns to 1, and the
        // next load-more asks for 2 again.
        dismissProgressDialog();
        if (questionBeanList == null) {
            ToastUtil.showToast("数据加载失败,请重新加载");
            if (page > 0) {
                page = page - 1;
                recyclerView.loadMoreComplete();
            }
            return;
        }
        if (TextUtils.equals("纸质练习", name)) {
            // Paper mode marks the list as having no more pages.
            paperExerciseMode = true;
            recyclerView.setNoMore(true);
        }
        dataList = questionBeanList.getTotalElements();
        if (page == 0) {
            // An empty first page shows the no_data view with the HTML empty text and hides the
            // list and the export button. The early return also skips the label update.
            if (questionBeanList.getContent() != null && questionBeanList.getContent().size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tv_empty.setText(Html.fromHtml(empty));
                textvExport.setVisibility(View.GONE);
                return;
            } else {
                textvExport.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                this.questionBeanList = questionBeanList.getContent();
                recyclerView.addItemDecoration(new DividerItemDecoration(ConfirmTheExportActivity.this, LinearLayoutManager.VERTICAL));
                // The adapter gets this activity's list and the selection map, so later pages are
                // appended to this.questionBeanList and only a notify is needed.
                topicAdapter = new ConfirmTheExportAdapter(ConfirmTheExportActivity.this, this.questionBeanList,mapQuestionId,paperExerciseMode,this);
                recyclerView.setAdapter(topicAdapter);
            }
        } else {
            // An empty later page turns off load-more for good; loadMoreComplete runs in both
            // branches to end the loading state.
            if (questionBeanList.getContent().size() == 0) {
                loadMore = false;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                this.questionBeanList.addAll(questionBeanList.getContent());
                topicAdapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreComplete();
        }
        // The label shows total minus map size. For example, 12 questions with 3 entries in the
        // map shows "(共9题)"; nothing changes if the map is larger than the total.
        if (dataList>=mapQuestionId.size()) {
            textvExport.setText("确认导出 " + "(共" + (dataList - mapQuestionId.size()) + "题)");
        }
    }

    @Override
    public void offlineTaskData(List<QuestionBean> questionBeanList) {
        dismissProgressDialog();
        if (questionBeanList == null) {
            ToastUtil.showToast("数据加载失败,请重新加载");
            return;
        }
        if (TextUtils.equals("纸质练习", name)) {
            paperExerciseMode = true;
            recyclerView.setNoMore(true);
        }
        // The offline list arrives whole, so its size is the total and page stays 0; the
        // later-page branch below only runs if page has been advanced.
        dataList = questionBeanList.size();
        if (page == 0) {
            if (questionBeanList != null && questionBeanList.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tv_empty.setText(Html.fromHtml(empty));
                textvExport.setVisibility(View.GONE);
                return;
            } else {
                textvExport.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                this.questionBeanList = questionBeanList;
                recyclerView.addItemDecoration(new DividerItemDecoration(ConfirmTheExportActivity.this, LinearLayoutManager.VERTICAL));
                topicAdapter = new ConfirmTheExportAdapter(ConfirmTheExportActivity.this, this.questionBeanList,mapQuestionId,paperExerciseMode,this);
                recyclerView.setAdapter(topicAdapter);
            }
        } else {
            if (questionBeanList.size() == 0) {
                loadMore = false;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                this.questionBeanList.addAll(questionBeanList);
                topicAdapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreComplete();
        }
        if (dataList>=mapQuestionId.size()) {
            textvExport.setText("确认导出 " + "(共" + (dataList - mapQuestionId.size()) + "题)");
        }
    }

    @Override
    public void getUpdateQuestionIds(Boolean success) {
        // On success the print setup screen opens with the record id and the same id string that
        // was sent.
        if (success) {
            //跳转到打印浏览界面
            PrintSetupActivity.show(this, strings, StringUtils.questionids(mapQuestionId));
        } else {
            ToastUtil.showToast("俩次选择的题目Id不一致");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair passes RESULT_OK up and closes this screen.
        if (requestCode == 0 && resultCode == 100) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void getEmailSend(Boolean success) {
        if (success) {
            ToastUtil.showToast("文档已发送至邮箱 请前往邮箱下载");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast("导出失败");
        }
    }


    /**
     * Toggles the question at the given position in the map, keyed by its id, then refreshes the
     * label with the same total-minus-size rule.
     */
    @Override
    public void OnItemClicked(int position) {
        //切换题目的勾选状态
        if (mapQuestionId.containsKey(questionBeanList.get(position).getId())) {
            mapQuestionId.remove(questionBeanList.get(position).getId());
        } else {
            mapQuestionId.put(questionBeanList.get(position).getId(), questionBeanList.get(position));
        }
        //设置textvExport
        if (dataList>=mapQuestionId.size()) {
            textvExport.setText("确认导出 " + "(共" + (dataList - mapQuestionId.size()) + "题)");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ascension_wrongtopic;
    }


    @Override
    public void onBackPressed() {
        // Sets the result before finish so the caller receives the selection map.
        returnData();
        finish();
        super.onBackPressed();
    }


    private void returnData() {
        // The result is set only when the map has entries; with an empty map any earlier result
        // stays as it was.
        if (mapQuestionId != null && mapQuestionId.size() > 0) {
            Intent intent = new Intent();
            SerMap serMap = new SerMap();
            serMap.setMap(mapQuestionId);
            Bundle bundle = new Bundle();
            // The map is wrapped in SerMap so it can travel in the bundle as a single Serializable
            // under "MAP".
            bundle.putSerializable("MAP", serMap);
            intent.putExtras(bundle);
            setResult(1001, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
