/*
 * Shows one subject's homework for one selected month in a paged XRecyclerView and opens a task's
 * question screen when its row is tapped. onActivityCreated reads the subject and title passed
 * through newInstance, creates a TaskListPresenter and asks it for the months that have homework.
 * The presenter reports back through the ITaskListView callbacks: loadTimeList picks the first
 * month and requests page 0, and showTaskList either replaces the list or appends a later page.
 * Pull-to-refresh, load-more and the month picker all work by setting page, year and month and
 * then calling loadData again. Tapping a row starts a question activity for a result, and
 * onActivityResult and onResume then update the tapped row in place and redraw the list.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.pickerview.OptionsPickerView;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.common.webview.WebViewTokenActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.OralTimeLimitActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.YearBean;
import cn.melnetra.android.student.reconstruct.presenter.TaskListPresenter;
import cn.melnetra.android.student.reconstruct.view.ITaskListView;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业列表
 */

public class StuHomeworkListFragment extends BaseFragment implements ITaskListView {
    ExpandableListView mExpandleListView;
    SwipeRefreshLayout swipeRefreshLayout;
    TopBarView topBarView;
    XRecyclerView xRecyclerView;
    RelativeLayout calendarLayout;
    TextView textDate;
    TextView textCount;
    LinearLayout emptyLayout;
    LinearLayout dateLayout;
    TextView tvEmpty;
    /**
     * Passed unchanged on every presenter call; nothing in this class changes it from 0.
     */
    private int userType = 0;
    /**
     * Zero-based page index; when it is 0, the next showTaskList replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    private int pageSize = 100;
    private MainActivity activity;
    /**
     * Request codes that tell onActivityResult which kind of question screen returned.
     */
    private static final int REQUEST_TASK_OFFLINE = 0;
    private static final int REQUEST_TASK_ONLINE = 1;
    /**
     * Task of the last tapped row, kept so that the checkIsEnd callback can open it once the
     * server answers.
     */
    TaskInfoBean taskInfo;
    /**
     * Adapter position of the last tapped row; result and resume handling update the item at this
     * index.
     */
    private int changePosition = 0;
    private ArrayList<YearBean> options1Items = new ArrayList<>();//第一步选择年份的数据
    /**
     * Parallel to options1Items: index i holds the month strings of the year at options1Items
     * index i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//第二步选择月份的数据
    private OptionsPickerView pvOptions;
    private TimePickerView pwTime;
    private TaskListAdapter taskListAdapter;
    private Map<String, List<TaskInfoBean>> map = new LinkedHashMap<>();
    private StuHomeworkListFragment instance;
    /**
     * Cleared when a later page comes back empty, and set again by pull-to-refresh or a month change.
     */
    private boolean hasMore = true;
    /**
     * After page 0 this is the same object the adapter holds, so addAll here shows up in the
     * adapter after a notify.
     */
    private List<TaskInfoBean> list = new ArrayList<>();
    private int subjectId;
    private String title;
    private int size = 20;
    private TaskListPresenter taskListPresenter;
    private List<TimeBean> timeBeanList;
    private List<String> timeList = new ArrayList<>();
    /**
     * Currently selected year and month, sent with every loadData call and used for the header
     * count.
     */
    private int month;
    private int year;
    private int group;
    private int child;

    /**
     * Casts the host to MainActivity and caches it; a fragment hosted by any other activity fails
     * here with ClassCastException.
     */
    private MainActivity getHomeworkListActivity() {
        activity = (MainActivity) getActivity();
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getHomeworkListActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initListener() {
        // The presenter is only touched inside these callbacks, so the listener can be registered
        // before onActivityCreated creates the presenter.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes showTaskList rebuild the list, and load-more is
                // re-enabled in case an earlier empty page turned it off.
                page = 0;
                hasMore = true;
                xRecyclerView.setLoadingMoreEnabled(true);
                taskListPresenter.loadData(subjectId, userType, page, pageSize, year, month);
            }

            @Override
            public void onLoadMore() {
                // When a later page has already come back empty, pull-up sends no request and
                // turns load-more off instead; page stays at that empty index.
                if (hasMore) {
                    page++;
                    taskListPresenter.loadData(subjectId, userType, page, pageSize, year, month);
                } else {
                    xRecyclerView.setLoadingMoreEnabled(false);
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        instance = this;
        // getArguments() is null unless the fragment was created through newInstance or otherwise
        // given these keys.
        subjectId = getArguments().getInt("SUBJECT_ID");
        title = getArguments().getString("TITLE");
        initTitle(getView(), title);
        initTitleBarLeftIcon(getView());
        taskListPresenter = new TaskListPresenter(getActivity(), this);
        // Only the month list is requested here; the first task page is requested from
        // loadTimeList once the first month is known.
        taskListPresenter.loadTimeList(userType, subjectId);
        xRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.title_ll_left) {
            getActivity().onBackPressed();
        }
    }


    /**
     * A new picker is built on every tap, from whatever option data loadTimeList has filled so
     * far.
     */
    void showCalendarDialog() {
        initOptionPicker();
    }

    /**
     * 初始化选项数据
     */
    private void initOptionData() {
        // Collects the distinct years in order of first appearance; entries with years 20, 20, 19
        // give [20, 19].
        List<Integer> years = new ArrayList<>();
        for (TimeBean time:timeBeanList) {
            if (!years.contains(time.getYear())) {
                years.add(time.getYear());
            }
        }
        //遍历年份的数据整理页面显示数据
        for (int i = 0; i < years.size(); i++) {
            // The index becomes the YearBean id and the year is stored as text, which the picker
            // callback parses back with Integer.valueOf.
            YearBean yearBean = new YearBean(i, years.get(i) + "", "", "");
            options1Items.add(yearBean);
        }
        //每个年份下的月份数据
        for (int j = 0; j < options1Items.size(); j++) {
            ArrayList<String> options = new ArrayList<>();
            for (int k = 0; k < timeBeanList.size(); k++) {
                String foreYear = options1Items.get(j).getName();
                if (timeBeanList.get(k).getYear() == Integer.valueOf(foreYear)) {
                    options.add(timeBeanList.get(k).getMonth() + "");
                }
            }
            options2Items.add(options);
        }
    }

    /**
     * 选择时间
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With no option data there is nothing to index, so the user only sees a toast
                // asking them to try again.
                if(options1Items.size()==0||options2Items.size()==0){
                    ToastUtil.showToast("请重新操作");
                }else{
                    //返回的分别是三个级别的选中位置
                    year = Integer.valueOf(options1Items.get(options1).getName());
                    // The second index is looked up inside the selected year's month list;
                    // options1 = 1, option2 = 0 picks the first month listed under the second
                    // year.
                    month = Integer.valueOf(options2Items.get(options1).get(option2));
                    updateTaskCount(year, month);
                    textDate.setText(year + "-" + month);
                    // Resets paging the same way as pull-to-refresh so the new month's first page
                    // replaces the current list.
                    page = 0;
                    hasMore = true;
                    xRecyclerView.setLoadingMoreEnabled(true);
                    taskListPresenter.loadData(subjectId, userType, page, pageSize, year, month);
                }
            }
        }).setTitleText("选择月份").setContentTextSize(20).setDividerColor(Color.TRANSPARENT).setSelectOptions(0, 0)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK).isCenterLabel(false)
                .setLabels("年", "月", "日").setBackgroundId(0x66000000).build();
        // Without option data, either before loadTimeList has delivered it or when the month list
        // was empty, the picker is built but not shown, so the tap has no visible effect.
        if(options1Items.size()!=0&&options2Items.size()!=0){
            pvOptions.setPicker(options1Items, options2Items);//二级选择器
            pvOptions.show();
        }
    }

    /**
     * Writes the year-month header and the first count in timeBeanList that matches both year and
     * month; when none matches, the count shows 0.
     */
    private void updateTaskCount(int year, int month) {
        textDate.setText(year + "-" + month);
        for (TimeBean time:timeBeanList) {
            if (year == time.getYear() && month == time.getMonth()) {
                textCount.setText("本月共有" + time.getCount() + "次作业");
                return;
            }
        }
        textCount.setText("本月共有0次作业");
    }

    @Override
    public void showTaskList(List<TaskInfoBean> taskInfoBeanList) {
        // Runs on every page so the header always reflects the year and month of the request.
        updateTaskCount(year, month);
        if (page == 0) {
            // page 0: the received list itself becomes the shared list, and a new adapter is
            // created on it; refreshComplete ends the pull-to-refresh spinner.
            list = taskInfoBeanList;
            xRecyclerView.refreshComplete();
            taskListAdapter = new TaskListAdapter(getActivity(), list);
            xRecyclerView.setAdapter(taskListAdapter);
        } else {
            // Later pages end the load-more spinner; an empty page clears hasMore, otherwise its
            // items are appended in arrival order.
            xRecyclerView.loadMoreComplete();
            if (taskInfoBeanList.size() == 0) {
                hasMore = false;
            } else {
                list.addAll(taskInfoBeanList);
            }
            NotifyChaneg();
        }
    }

    @Override
    public void loadTimeList(List<TimeBean> timeBeanList) {
        // No month at all: show the empty message, hide the date row and request no tasks.
        if (timeBeanList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
            tvEmpty.setText("现在还没有作业哦");
        } else {
            this.timeBeanList = timeBeanList;
            // Picker data is built before the first task load, so the calendar can open as soon as
            // this callback has run.
            initOptionData();
            if (timeBeanList.size() == 0) {
                Util.toastString(getActivity(), "没有作业记录...");
            } else {
                for (TimeBean timeBean : timeBeanList) {
                    // Key is year and month joined by a dash without zero padding, so month 9
                    // gives a key ending in "-9"; each distinct key is stored once.
                    String key = timeBean.getYear() + "-" + timeBean.getMonth();
                    if (!map.containsKey(key)) {
                        map.put(key, new ArrayList<TaskInfoBean>());
                        timeList.add(key);
                    }
                }
                // The first entry in the received order becomes the initial month, and its first
                // page is requested with the current page value, 0 on first load.
                year = this.timeBeanList.get(0).getYear();
                month = this.timeBeanList.get(0).getMonth();
                taskListPresenter.loadData(subjectId, userType, page, pageSize, timeBeanList.get(0).getYear(),
                        timeBeanList.get(0).getMonth());
            }
        }
    }

    @Override
    public void checkIsEnd(int isEnd) {
        if (isEnd == 1) {
            show(taskInfo);
        } else {
            ToastUtil.showToast("作业截止前不能查看题目!");
        }
    }

    @Override
    public void shoWError(String error) {
        Util.toastString(getActivity(), error);
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.fg_stu_homework_list;
    }


    /**
     * Inner class so that row clicks can reach the fragment's presenter, taskInfo, changePosition
     * and show.
     */
    class TaskListAdapter extends RecyclerView.Adapter<TaskListViewHolder> {

        private Context context;
        private List<TaskInfoBean> list;
        private List<String> timeList;

        public TaskListAdapter(Context context, List<TaskInfoBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public TaskListViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homework_new, parent, false);
            TaskListViewHolder holder = new TaskListViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TaskListViewHolder holder, final int position) {
            final TaskInfoBean taskInfoBean = list.get(position);
            holder.taskTitle.setText(taskInfoBean.getName());
            // Clears a click handler and clickable flag that a recycled holder may still carry
            // from a type 3 row, which would otherwise open a score report for the wrong task.
            holder.relativeLayout.setOnClickListener(null);
            holder.relativeLayout.setClickable(false);
            int type = taskInfoBean.getType();
            String deadline = null;
            // Drops the last three characters of the end time, so a 19-character value becomes its
            // first 16; an end time of three characters or fewer leaves deadline null.
            if (taskInfoBean.getEndTime().length() > 3) {
                deadline = taskInfoBean.getEndTime().substring(0, taskInfoBean.getEndTime().length() - 3);
            }

            // Type 0: status 0 is shown as not yet marked, and status 1 or 2 as marked, with the
            // mark result shown.
            if (type == 0) {
                int status = taskInfoBean.getStatus();
                if (status == 0) {
                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.image_no_mark));
                    if(taskInfoBean.getIsEnd()==1){
                        holder.tvModel.setText("未标记");
                        holder.textModel2.setText("标错题");
                        holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                        holder.textExpire.setText(deadline);
                        holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
                    }else{
                        holder.tvModel.setText("未标记");
                        holder.textModel2.setText("标错题");
                        holder.textExpire.setText(deadline);
                        holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
                    }
                } else if (status == 1 || status == 2) {
                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.task_chack_icn));
                    // isAllRight 1 shows the all-correct label; otherwise the label shows
                    // signCount over questionCount, for example 3 marked of 10 gives "3/10".
                    if (taskInfoBean.getIsAllRight() == 1) {
                        holder.textModel2.setText("查看作业");
                        holder.tvModel.setText("全对");
                    } else {
                        holder.textModel2.setText("查看作业");
                        holder.tvModel.setText("已标记\n  "+taskInfoBean.getSignCount()+"/"+taskInfoBean.getQuestionCount());
                    }
                    holder.textExpire.setText(deadline);
                    holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.submitColor));

                }
                // The deadline colour and suffix are set here for every type 0 row, after and over
                // anything the status branch set.
                if(taskInfoBean.getIsEnd()==1){
                    holder.taskDeadTime.setText(deadline+"  已截止");
                    holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                }else {
                    holder.taskDeadTime.setText(deadline);
                    holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else if (type == 1 || type == 3){
                int status = taskInfoBean.getStatus();
                if (status == 0) {
                    if(taskInfoBean.getIsEnd()==1){
                        holder.textExpire.setText(deadline);
                        holder.tvModel.setText("未提交");
                        // Only an ended, unsubmitted task with isOralCalculation 2 gets the
                        // start-answering button text.
                        if(taskInfoBean.getIsOralCalculation()==2){
                            holder.textModel2.setText("开始作答");
                        }else {
                            holder.textModel2.setText("交作业");
                        }
                        holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                        holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                    }else{
                        holder.textExpire.setText(deadline);
                        holder.tvModel.setText("未提交");
                        holder.textModel2.setText("交作业");
                        holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.markedColor));

                    }
                    // This text is replaced by the isEnd check below, which decides the final
                    // deadline text and colour for every type 1 or 3 row.
                    holder.taskDeadTime.setText(deadline+"  已截止");
                    holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.c_cool_grey));

                } else if (status == 1) {
                    holder.textModel2.setText("查看作业");
                    if (taskInfoBean.getIsSubmitTaskAfterEnd()==1) {
                        holder.tvModel.setText("已补交");
                    } else {
                        holder.tvModel.setText("已提交");
                    }
                    holder.textExpire.setText(deadline);
                    holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
                } else if (status == 2) {
                    holder.textModel2.setText("查看作业");
                    holder.tvModel.setText("已批改");
                    holder.textExpire.setText(deadline);
                    holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
                }
                if(taskInfoBean.getIsEnd()==1){
                    holder.taskDeadTime.setText(deadline+"  已截止");
                    holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                }else {
                    holder.taskDeadTime.setText(deadline);
                    holder.taskDeadTime.setTextColor(context.getResources().getColor(R.color.red));
                }
                // Icons by type; type 3 also replaces the button text, whatever the status, and
                // makes the status area open the score report page in a WebView.
                if(type == 1){
                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.image_no_submit));
                }
                if(type == 3){
                    holder.textModel2.setText("查看成绩");
                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.show_results));
                    holder.relativeLayout.setOnClickListener(new View.OnClickListener() { // 查看成绩报告
                        @Override
                        public void onClick(View v) {
                            // The report page's host is the server setting.
                            String url = NewApi.getServerUrl() + "/h5/app/t/task/report/scoreReports.html?taskId="
                                    + taskInfoBean.getId() + "&";
                            WebViewTokenActivity.show(getActivity(), taskInfoBean.getName(), url, true);
                        }
                    });
                }

            }
            // Whole-row click, separate from the type 3 status-area click, which takes the click
            // when that area is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row so later results and resume can find it by index.
                    changePosition = position;
                    taskInfo = list.get(position);
                    // Three routes: oral type 3 that has not ended asks the server first and opens
                    // only if checkIsEnd reports 1; oral type 2 with status 0 opens the timed
                    // screen; everything else opens the question list directly.
                    if (taskInfo.getIsOralCalculation() == 3 &&
                            taskInfo.getIsEnd() != 1) {
                        taskListPresenter.checkIsEnd(taskInfo.getId());
                    } else if (taskInfo.getIsOralCalculation() == 2 &&
                            taskInfo.getStatus() == 0) {

                        OralTimeLimitActivity.show(getActivity(), taskInfo, subjectId, title);
                    } else {
                        show(taskInfo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
    /**
     * Looks up the item layout's child views once per holder so that binding only sets their
     * contents.
     */
    private class TaskListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvModel;
        private TextView taskTitle;
        private TextView taskDeadTime;
        private TextView textExpire;
        private ImageView imageView;
        private RelativeLayout relativeLayout;
        private TextView textModel2;

        public TaskListViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
            imageView = (ImageView) itemView.findViewById(R.id.iv_task_status);
            taskTitle = (TextView) itemView.findViewById(R.id.tv_homework_title);
            taskDeadTime = (TextView) itemView.findViewById(R.id.tv_homework_deadline);
            textExpire = (TextView) itemView.findViewById(R.id.tv_homework_expire);
            textModel2 = (TextView) itemView.findViewById(R.id.tv_model2);
            tvModel = (TextView) itemView.findViewById(R.id.tv_model);
        }
    }


    /**
     * Stores the keys that onActivityCreated reads back; this is how the fragment gets its subject
     * and title.
     */
    public static Fragment newInstance(int subjectId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("SUBJECT_ID", subjectId);
        bundle.putString("TITLE", title);
        Fragment fragment = new StuHomeworkListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without result data changes nothing.
        if (data == null) {
            return;
        }
        // Offline result: applies TASK_STATUS to the tapped item; a false COUNT flag sets
        // isAllRight to 1, a true one sets signCount to 1. For example TASK_STATUS 1 with COUNT
        // false shows the all-correct label after redraw.
        if (requestCode == REQUEST_TASK_OFFLINE) {
            boolean isSign = data.getBooleanExtra("SIGN", false);
            boolean isAllRight = data.getBooleanExtra("COUNT", false);
            int taskStatus = data.getIntExtra("TASK_STATUS", 0);
            TaskInfoBean taskInfoBean = list.get(changePosition);
            taskInfoBean.setStatus(taskStatus);
            if (!isAllRight) {
                taskInfoBean.setIsAllRight(1);
            } else {
                taskInfoBean.setSignCount(1);
            }
            NotifyChaneg();
        } else if (requestCode == REQUEST_TASK_ONLINE) {
            boolean isSign = data.getBooleanExtra("SIGN", false);
            // The update is skipped when the list is empty, since changePosition would name no
            // item.
            if(list.size()>0){
                TaskInfoBean bean = list.get(changePosition);
                // Result code 1001 marks the task corrected (status 2); any other code marks it
                // submitted and shows a success toast. An ended task is also flagged as submitted
                // after the deadline.
                if (resultCode == 1001) {
                    bean.setStatus(2);
                } else {
                    bean.setStatus(1);
                    Toast.makeText(getHomeworkListActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                }
                if (bean.getIsEnd() == 1) {
                    bean.setIsSubmitTaskAfterEnd(1);
                }
                NotifyChaneg();
            }
        }
    }



    @Override
    public void onResume() {

        // The OralRcing flag marks the tapped item corrected and is reset to false right away, so
        // each time the flag is set it is applied on one resume only.
        boolean isOral = SharedPrefsUtils.getBooleanPreference(getActivity(), "OralRcing", false);
        if (isOral) {
            if(list.size()>0){
                TaskInfoBean bean = list.get(changePosition);
                bean.setStatus(2);
                if (bean.getIsEnd() == 1) {
                    bean.setIsSubmitTaskAfterEnd(1);
                }
                NotifyChaneg();
            }
            SharedPrefsUtils.setBooleanPreference(getActivity(), "OralRcing", false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Redraws the whole list; taskListAdapter exists only after the first page has been shown, so
     * this must not run before that.
     */
    void NotifyChaneg() {
        taskListAdapter.notifyDataSetChanged();
    }


    /**
     * Type 0 opens the offline question list and every other type the online one, with the same
     * extras; starting from the fragment sends the result to this fragment's onActivityResult
     * under the matching request code.
     */
    private void show(TaskInfoBean taskInfoBean) {
        if (taskInfoBean.getType() == 0) {//线下任务
            Intent intent = new Intent(getActivity(), StuOfflineQuestionListActivity.class);
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            intent.putExtra("TASK", taskInfoBean);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("SUBJECT_NAME", title);
            intent.putExtra("TASK_STATUS", taskInfoBean.getStatus());
            intent.putExtra("GROUP_ID", taskInfoBean.getGroupId());
            this.startActivityForResult(intent, REQUEST_TASK_OFFLINE);
        } else {//线上任务
            Intent intent = new Intent(getActivity(), StuOnlineQuestionListActivity.class);
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            intent.putExtra("TASK", taskInfoBean);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("SUBJECT_NAME", title);
            intent.putExtra("TASK_STATUS", taskInfoBean.getStatus());
            intent.putExtra("GROUP_ID", taskInfoBean.getGroupId());
            this.startActivityForResult(intent, REQUEST_TASK_ONLINE);
        }
    }


}
