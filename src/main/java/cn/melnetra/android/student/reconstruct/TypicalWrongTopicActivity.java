/*
 * Lists a student's wrong questions in one of four modes chosen by the NAME extra, and builds an
 * export from them. onCreate reads the extras and sets up the list, and inityData asks the
 * presenter for page 0. Presenter callbacks then replace the list (page 0) or append to it (later
 * pages), with onLoadMore moving page forward. Tapping a question toggles it in mapQuestionId, and
 * every question in that map is subtracted from the export count. Export goes from exportUncheck
 * to a mode-specific presenter call, then to a callback that hands a record id to getRecodld, and
 * finally to getUpdateQuestionIds, which opens the preview.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;

import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.MapStatusBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;
import cn.melnetra.android.common.bean.SerMap;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.common.util.StringUtils;
import cn.melnetra.android.student.reconstruct.adapter.BenefitsDerivedAdapter;
import cn.melnetra.android.student.reconstruct.adapter.TypicWrongTopicAdapter;
import cn.melnetra.android.student.reconstruct.presenter.BenefitsDerivedData;
import cn.melnetra.android.student.reconstruct.presenter.TypicalWrongTopicPresenter;
import cn.melnetra.android.student.reconstruct.view.IBenefitsDerivedView;
import cn.melnetra.android.student.reconstruct.view.ITypicalWrongTopicView;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity serves as the view for both presenters and as the listener for title, item, popup
 * and load-more events, so every callback in this class runs on this one instance and shares its
 * fields.
 */
public class TypicalWrongTopicActivity extends StuBaseActivity implements ITypicalWrongTopicView, CommentInterface.OnTitleClickListener,
        CommentInterface.IRadioBtnOnclickListener, AdapterView.OnItemClickListener, IBenefitsDerivedView, CommentInterface.PopupShowing, XRecyclerView.LoadingListener {
    /**
     * Read once in onCreate and passed to every presenter request.
     */
    private String userId;
    private TypicalWrongTopicPresenter presenter;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Comes from the QUESTION extra, which only show sets; after showResaonPercent it is null. In
     * mode 0 it lists the selectable subjects, and in mode 1 StringUtils.getMapData turns it into
     * the filter.
     */
    private List<SubjectBean> subjectBeen;
    @Bind(R.id.rightDrwaer)
    LinearLayout rightDrwaer;
    @Bind(R.id.recyclerView)
    XRecyclerView recyclerView;
    @Bind(R.id.textvExport)
    TextView textvExport;
    private TypicWrongTopicAdapter topicAdapter;
    @Bind(R.id.title_ll_left)
    LinearLayout titleLeft;
    @Bind(R.id.title_ll_right)
    LinearLayout title_ll_right;
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;
    /**
     * Subject names in the same order as subjectBeen, so one popup position indexes both arrays.
     */
    private String[] add;
    private PopupWindow popupWindow;
    private ShowMorePopupWindow showMorePopupWindow;
    private String title;
    /**
     * The adapter is built on this list instance, so later pages are appended to it in place and
     * then notifyDataSetChanged is called.
     */
    private List<QuestionBean> questionBeanList;
    /**
     * Keyed by question id. Questions in this map are left out of the export: the count shown is
     * dataList minus its size. The adapter receives this same map instance, so a toggle made here
     * is reflected in the rows.
     */
    private Map<String, QuestionBean> mapQuestionId = new HashMap<String, QuestionBean>();
    private String recodId;
    private int subjectId = 0;
    /**
     * Knowledge-point or reason id from TAG_ID; getStringExtra gives null when the activity was
     * started through show.
     */
    private String tagId = "";
    /**
     * Cleared when a later page comes back empty, which makes onLoadMore do nothing until
     * typeTopic re-enables it.
     */
    private boolean loadMore = true;
    /**
     * Zero-based. loadShareList treats 0 as "replace the list" and any other value as "append".
     */
    private int page = 0;
    private int size = 20;
    private MapStatusBean statusBean = new MapStatusBean();
    /**
     * Total element count reported by the server, not the number of rows loaded so far.
     */
    private Integer dataList = 0;
    /**
     * Read in saveTypicalExportRecord to decide whether a record id starts an export or a page
     * load. Error resets it, so a failed export does not turn the next load into an export.
     */
    private boolean exporting = false; //典型错题导出时置为 true
    private Dialog dialog;
    private BenefitsDerivedData data;
    @Bind(R.id.listV)
    ListView listV;
    @Bind(R.id.xtRestorDefault)
    TextView xtRestorDefault;
    @Bind(R.id.xtDefault)
    TextView xtDefault;
    /**
     * Filter options shown in listV. They are taken from, and written back to, the static
     * Util.beanList.
     */
    List<BenefitsDerivedBean> beanList;
    private BenefitsDerivedAdapter adapter;
    @Bind(R.id.no_data)
    View no_data;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private String name;
    private String empty;
    @Bind(R.id.img_title_right_2)
    ImageView img_title_right_2;

    /**
     * Starts the activity for a result under REQUEST_CODE and passes the subject list as a
     * Serializable extra.
     */
    public static void show(Activity context, String title, int subjectId, List<SubjectBean> subjectBean, String name, String empty) {
        Intent intent = new Intent(context, TypicalWrongTopicActivity.class);
        intent.putExtra("QUESTION", (Serializable) subjectBean);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("TITLE", title);
        intent.putExtra("NAME", name);
        intent.putExtra("tv_empty", empty);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Passes TAG_ID but no subject list, so subjectBeen stays null in the started activity.
     */
    public static void showResaonPercent(Activity context, String title, int subjectId, String resaonId, String name, String empty) {
        Intent intent = new Intent(context, TypicalWrongTopicActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("TAG_ID", resaonId);
        intent.putExtra("TITLE", title);
        intent.putExtra("NAME", name);
        intent.putExtra("tv_empty", empty);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_derivation_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("TITLE");
        name = getIntent().getStringExtra("NAME");
        initTitle(title);
        initTitleBarLeftIcon();
        subjectBeen = (List<SubjectBean>) getIntent().getSerializableExtra("QUESTION");

        userId = UserBiz.getStuDetailInfo(this).getId();
        //试题科目Id
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        tagId = getIntent().getStringExtra("TAG_ID");
        empty = getIntent().getStringExtra("tv_empty");

        presenter = new TypicalWrongTopicPresenter(this, this);

        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Pull-to-refresh is off, which is why onRefresh is empty; only the load-more footer can
        // trigger a request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);

        // Must come after the presenter and recyclerView are set up, since every branch in
        // inityData uses them.
        inityData();
        textvExport.setOnClickListener(this);
        xtRestorDefault.setOnClickListener(this);
        xtDefault.setOnClickListener(this);
    }

    private void inityData() {
        int type = -1;
        // Maps the NAME extra to a mode number. For example, "WRONG_ZHISHIDIAN" gives 2, which
        // requests knowledge-point questions for page 0 with size 20. A name that matches no case
        // leaves -1, and then nothing is requested.
        switch (name) {
            case "WRONG_DIANXIN": //典型错题
                type = 0;
                break;
            case "WRONG_DAOCHU": //多维分析导出试题;导出习题
                type = 1;
                break;
            case "WRONG_ZHISHIDIAN": //知识点
                type = 2;
                break;
            case "WRONG_CUOYIN": //错因导出习题;导出试题
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                showProgressDialog();
                presenter.getTypicalWrongQuestion(userId, subjectId);
                if (subjectBeen != null && subjectBeen.size() > 0) {
                    initTitleRightImageGone(subjectBeen.get(0).getName(),R.drawable.more_unfold);
                }

                // Builds the popup labels in subjectBeen's order; onItemClick relies on that order
                // to map a position back to a subject.
                add = new String[subjectBeen.size()];
                for (int i = 0; i < add.length; i++) {
                    add[i] = subjectBeen.get(i).getName();
                }
                initTitleImageGone(title,R.drawable.wrong_help,this);
                showMorePopupWindow = new ShowMorePopupWindow(this, add, popupWindow, this);


                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止侧滑
                break;
            case 1: //多维分析
                // In this mode the QUESTION extra carries the filter data, not a plain subject
                // list.
                statusBean = StringUtils.getMapData(subjectBeen);

                showProgressDialog();
                presenter.getConditionList(userId, statusBean.getSubjectId(), statusBean.getTypes(), statusBean.getQuestionTypes(), statusBean.getTimeFrame(), page, size, statusBean.getBeginTime(), statusBean.getEndTime());

                // Starts from the options saved by an earlier visit. bendFits replaces both this
                // field and Util.beanList.
                beanList = Util.beanList;
                adapter = new BenefitsDerivedAdapter(this);
                adapter.setList(beanList);
                listV.setAdapter(adapter);

                initTitleBarRightText("筛选");
                data = new BenefitsDerivedData(this, this);
                // Unlocked, so the filter panel can also be swiped open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
            case 2: //知识点
                showProgressDialog();
                presenter.loadQuestionsByKnowledgeId(userId, subjectId, tagId, page, size);
                break;
            case 3: //错因导出习题;导出试题
                showProgressDialog();
                presenter.loadQuestionByReason(userId, subjectId, tagId, page, size);
                break;
        }

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // Only the typical mode (subject popup) and the filter mode (drawer) react to the
                // right title area.
                switch (name) {
                    case "WRONG_DIANXIN": //典型错题
                        // Switches the arrow to its open state before showing the popup;
                        // OnPopupShow switches it back.
                        img_title_right_2.setImageResource(R.drawable.less);
                        showMorePopupWindow.showPopuw(title_ll_right, this);
                        break;
                    case "WRONG_DAOCHU": //多维分析导出试题;悬空导出习题
                        drawerLayout.openDrawer(rightDrwaer);
                        break;
                    case "WRONG_ZHISHIDIAN": //知识点
                        break;
                    case "WRONG_CUOYIN": //错因导出习题;悬空试题
                        break;
                }
                break;
            case R.id.textvExport:
                exportUncheck();
                break;
            case R.id.xtRestorDefault:
                // Inside this case, this local list hides the name field.
                List<String> name = new ArrayList<>();
                for (int i = 0; i < subjectBeen.size(); i++) {
                    name.add(subjectBeen.get(i).getName());
                }
                data.getData(name, true);
                break;
            case R.id.xtDefault:
                drawerLayout.closeDrawers();
                // Rebuilds the filter from subjectBeen and reloads from the first page.
                statusBean = StringUtils.getMapData(subjectBeen);
                page = 0;
                showProgressDialog();
                presenter.getConditionList(userId, statusBean.getSubjectId(), statusBean.getTypes(), statusBean.getQuestionTypes(), statusBean.getTimeFrame(), page, size, statusBean.getBeginTime(), statusBean.getEndTime());

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes add, and typeTopic uses it to index subjectBeen too, since both arrays
        // share the same order.
        typeTopic(add[position], position);
        showMorePopupWindow.dimssPopupw();
    }

    private void typeTopic(String name, int position) {
        // Picking the subject already shown does nothing. A different one goes back to page 0 with
        // nothing unchecked, so loadShareList rebuilds the list instead of appending to it.
        if (!TextUtils.equals(name, tv_title_right.getText().toString())) {
            page = 0;
            mapQuestionId.clear();
            loadMore = true;
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            return;
        }
        tv_title_right.setText(name);
        // add was filled from subjectBeen in the same order, so the same position yields the
        // subject's id.
        subjectId = subjectBeen.get(position).getId();
        presenter.getTypicalWrongQuestion(userId, subjectId);
    }

    /**
     * 根据错题类型提交导出请求,没有可导出的题目时提示选择
     */
    private void exportUncheck() {

        // Counts the questions still to be exported. For example, dataList 12 with 12 questions
        // unchecked gives 0, so only the toast is shown; with 3 unchecked, 9 remain and the
        // request is sent.
        if (dataList - mapQuestionId.size() == 0) {
            ToastUtil.showToast("请选择导出题目");
            return;
        }
        showProgressDialog();

        int type = -1;
        switch (name) {
            case "WRONG_DIANXIN": //典型错题
                type = 0;
                break;
            case "WRONG_DAOCHU": //多维分析导出试题;导出习题
                type = 1;
                break;
            case "WRONG_ZHISHIDIAN": //知识点
                type = 2;
                break;
            case "WRONG_CUOYIN": //错因导出习题;导出试题;悬空试题
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                // Typical mode sends the same request used for loading. The flag makes
                // saveTypicalExportRecord send the returned id to getRecodld instead of loading a
                // page.
                exporting = true;
                presenter.getTypicalWrongQuestion(userId, subjectId);
                break;
            case 1: //多维分析
                // The filter mode sends the current filter together with the ids of the unchecked
                // questions.
                presenter.getQuestionIdsUncheck(userId, statusBean.getSubjectId(), statusBean.getTypes(), statusBean.getQuestionTypes(),
                        StringUtils.questionids(mapQuestionId), statusBean.getTimeFrame(), page, size, statusBean.getBeginTime(), statusBean.getEndTime());
                break;
            case 2: //知识点
                presenter.getExportRecordIdBbyStudent(tagId, userId, subjectId, StringUtils.questionids(mapQuestionId));
                break;
            case 3: //错因导出习题;导出试题
                // statusBean is only rebuilt in the filter mode, so here it is still the instance
                // created with the field.
                presenter.getTagIdLevell(tagId, userId, subjectId, StringUtils.questionids(mapQuestionId), statusBean.getBeginTime(), statusBean.getEndTime());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 32:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == 1001) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        SerMap serMap = (SerMap) bundle.getSerializable("MAP");
                        Map<String, QuestionBean> map = serMap.getMap();

                        if (map == null)
                            return;
                        // putAll overwrites entries with the same id, so a question already
                        // unchecked is not counted twice.
                        mapQuestionId.putAll(map);

                        topicAdapter.notifyDataSetChanged();
                        // The guard keeps the label from showing a negative count. For example,
                        // with dataList 5 and 6 entries in the map, the label keeps its old text.
                        if (dataList >= mapQuestionId.size()) {
                            textvExport.setText("导出预览 (共" + (dataList - mapQuestionId.size()) + "题)");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // After an empty page, loadMore is false, so page stops advancing and no further request
        // goes out.
        if (loadMore) {
            page++;
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
    }

    private void loadMore() {
        int type = -1;
        // Same mapping from name to mode as in inityData. Mode 0 passes no page; the page is
        // applied when saveTypicalExportRecord calls presenter.getData.
        switch (name) {
            case "WRONG_DIANXIN": //典型错题
                type = 0;
                break;
            case "WRONG_DAOCHU": //多维分析导出试题;导出习题
                type = 1;
                break;
            case "WRONG_ZHISHIDIAN": //知识点
                type = 2;
                break;
            case "WRONG_CUOYIN": //错因导出习题;导出试题;悬空试题
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                showProgressDialog();
                presenter.getTypicalWrongQuestion(userId, subjectId);
                break;
            case 1: //多维分析
                showProgressDialog();
                presenter.getConditionList(userId, statusBean.getSubjectId(), statusBean.getTypes(), statusBean.getQuestionTypes(), statusBean.getTimeFrame(), page, size, statusBean.getBeginTime(), statusBean.getEndTime());
                break;
            case 2: //知识点
                showProgressDialog();
                presenter.loadQuestionsByKnowledgeId(userId, subjectId, tagId, page, size);
                break;
            case 3: //错因导出习题;导出试题
                showProgressDialog();
                presenter.loadQuestionByReason(userId, subjectId, tagId, page, size);
                break;
        }
    }

    @Override
    public void loadShareList(BaseListBean<QuestionBean> baseListBean) {
        dismissProgressDialog();
        if (baseListBean == null) {
            ToastUtil.showToast("数据加载失败,请重新加载");
            return;
        }
        dataList = baseListBean.getTotalElements();
        // On page 0, an empty result shows the empty view with the tv_empty extra rendered as
        // HTML. It returns before the label is updated, since the export button is hidden.
        if (page == 0) {
            if (baseListBean.getContent().size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                tv_empty.setText(Html.fromHtml(empty));
                recyclerView.setVisibility(View.GONE);
                textvExport.setVisibility(View.GONE);
                return;
            } else {
                textvExport.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            questionBeanList = baseListBean.getContent();

            // A new adapter is created on every first page, sharing mapQuestionId, so unchecked
            // questions that are still in the map show as unchecked.
            topicAdapter = new TypicWrongTopicAdapter(this, questionBeanList, mapQuestionId, this);
            recyclerView.setAdapter(topicAdapter);
        } else {
            if (baseListBean.getContent().size() == 0) {
                // An empty later page ends paging. page keeps its incremented value until
                // typeTopic or the filter reset sets it to 0.
                loadMore = false;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                questionBeanList.addAll(baseListBean.getContent());
                topicAdapter.notifyDataSetChanged();
            }
            // Ends the load-more footer's loading state after either outcome.
            recyclerView.loadMoreComplete();
        }
        if (dataList >= mapQuestionId.size()) {
            textvExport.setText("导出预览 (共" + (dataList - mapQuestionId.size()) + "题)");
        }
    }

    @Override
    public void saveRecommend(QuestionIdsUncheckBean recommendIdBeab) {
        getRecodld(recommendIdBeab.getId());
    }

    @Override
    public void saveExportRecord(ExportRecordIdBean exportRecordIdBean) {
        showProgressDialog();
        getRecodld(exportRecordIdBean.getId());
    }

    @Override
    public void saveTypicalExportRecord(String exportRecordId) {
        showProgressDialog();
        if (!exporting)
            presenter.getData(userId, exportRecordId, page, size);
        else {
            exporting = false;
            getRecodld(exportRecordId);
        }
    }

    @Override
    public void Error(String mes) {
        dismissProgressDialog();
        exporting = false;
        recyclerView.loadMoreComplete();
        ToastUtil.showToast(mes);
    }

    @Override
    public void getUpdateQuestionIds(Boolean isSuccess) {
        // On success, opens the preview with the record id that getRecodld stored before sending
        // the request.
        if (isSuccess) {
            dismissProgressDialog();
            ConfirmTheExportActivity.show(this, "导出预览", recodId, empty);
        } else {
            dismissProgressDialog();
            ToastUtil.showToast("俩次选择的题目Id不一致");
        }
    }

    private void getRecodld(String exportRecordId) {
        // Stored before the request, because getUpdateQuestionIds needs the id once the response
        // arrives.
        recodId = exportRecordId;
        presenter.getUpdateQuestionIds(exportRecordId, StringUtils.questionids(mapQuestionId));
    }

    @Override
    public void onTitleClickListener() {
        dialog = DialogUtils.errorDescription(this, "典型精练说明", getString(R.string.dialog_typical_wrong));
    }

    @Override
    public void OnItemClicked(int position) {
        // Toggles the tapped question. For example, with dataList 10 and 2 unchecked, tapping a
        // checked question makes 3 unchecked and the label reads 7.
        if (mapQuestionId.containsKey(questionBeanList.get(position).getId()))
            mapQuestionId.remove(questionBeanList.get(position).getId());
        else
            mapQuestionId.put(questionBeanList.get(position).getId(), questionBeanList.get(position));
        if (dataList >= mapQuestionId.size()) {
            textvExport.setText("导出预览 (共" + (dataList - mapQuestionId.size()) + "题)");
        }
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer is closed first, so Back only leaves the screen once the drawer is
        // shut.
        if (drawerLayout.isDrawerOpen(rightDrwaer)) {
            drawerLayout.closeDrawers();
        } else
            super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Util.mapList is static and outlives the activity, so it is emptied when this screen is
        // destroyed.
        Util.mapList.clear();
    }

    @Override
    public void bendFits(List<BenefitsDerivedBean> list) {
        // The reference check skips a callback that hands back the list already shown. Writing to
        // Util.beanList lets the next visit in filter mode start from these options.
        if (beanList != list && list != null) {
            beanList = list;
            Util.beanList = list;
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnPopupShow(Boolean b) {
        if (b) {
            img_title_right_2.setImageResource(R.drawable.less);
        } else {
            img_title_right_2.setImageResource(R.drawable.more_unfold);
        }
    }

    /**
     * The request code under which both show methods start this activity.
     */
    public static final int REQUEST_CODE = 30;
}
