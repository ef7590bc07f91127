/*
 * Shows how long a student spent on homework for each subject and lets them set it. onCreate asks
 * CostTimePresenter for the subjects' times and starts a background request that reads the current
 * date from the server's response header. The presenter calls showList to fill the list. Tapping a
 * row's time opens an hours-and-minutes picker, whose choice is sent through submitCostTime, and
 * changeCostTime then writes it into the tapped row. clickPosition and costTime carry the row and
 * the value from the tap to that callback.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.presenter.CostTimePresenter;
import cn.melnetra.android.student.reconstruct.view.ICostTimeView;
import cn.melnetra.android.student.ui.HomeworkTimeCostDialog;
import cn.melnetra.android.student.ui.homeworklist.RecycleViewDivider;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StuHomeworkCostActivity extends StuBaseActivity implements ICostTimeView {

    RecyclerView mRecyclerView;
    TextView mTextViewDate;

    private List<SubjectBean> subjectList;
    private SubjectTimeAdapter adapter;
    private CostTimePresenter costTimePresenter;
    private String userId;
    // 自定义的日期时间选择器对象
    private HomeworkTimeCostDialog pwTime;
    /**
     * clickPosition is set when a row's time is tapped, and costTime when a choice is submitted;
     * changeCostTime reads both, so they describe the most recent submission.
     */
    private int clickPosition;
    private String currentTimeString;
    private int costTime;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_homework_cost;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("作业时长");
        // Without student info the screen stops after setting the title, so no presenter is
        // created and no request is made.
        if (UserBiz.getStuDetailInfo(this) == null) {
            ToastUtil.showToast("请重新操作!");
            return;
        }
        initTitleBarLeftText2(UserBiz.getStuDetailInfo(this).getRealName());
        costTimePresenter = new CostTimePresenter(this, this);
        userId = UserBiz.getStuDetailInfo(this).getId();
        costTimePresenter.getSubjectCost(this, userId);
        getNetTime();
    }

    /**
     * Runs the network call off the main thread and posts the formatted date back with
     * runOnUiThread, because views may only be touched on the UI thread.
     */
    private void getNetTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = null;
                try {
                    // The date comes from the server setting's Date header.
                    URL url = new URL(NewApi.getServerUrl());
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    long ld = uc.getDate(); //取得网站日期时间
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    Date date = new Date(ld); //转换为标准时间对象
                    // The header time is formatted as yyyy-MM-dd in the device's default time
                    // zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    currentTime = sdf.format(date);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                }
                // The value is copied into a final local so the inner Runnable can capture it; if
                // the request failed it is still null.
                final String finalCurrentTime = currentTime;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextViewDate.setText(finalCurrentTime);
                    }
                });
            }
        }).start();
    }

    @Override
    public void showList(List<SubjectBean> list) {
        subjectList = list;
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        //添加分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.grey_line)));
        // The adapter keeps the same list reference, so changeCostTime's edit to subjectList is
        // what the adapter shows after notifyDataSetChanged.
        adapter = new SubjectTimeAdapter(this, subjectList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this, msg);
    }

    class SubjectTimeAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<SubjectBean> subjectCosts;

        public SubjectTimeAdapter(Context context, List<SubjectBean> subjectCosts) {
            this.context = context;
            this.subjectCosts = subjectCosts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = View.inflate(context, R.layout.subject_time_item, null);
            return new SubjectTimeViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SubjectTimeViewHolder viewHolder = (SubjectTimeViewHolder) holder;
            viewHolder.mSubjectName.setText(subjectCosts.get(position).getName());
            String imageUrl = subjectCosts.get(position).getUrl();
            // An empty URL clears any image Glide loaded into a recycled holder, so a row never
            // keeps another subject's icon.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(context)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(viewHolder.mImageView);
            } else {
                Glide.with(context).clear(viewHolder.mImageView);
            }
            // Zero seconds means no time has been recorded yet, so a prompt is shown instead of a
            // duration.
            if (subjectCosts.get(position).getSeconds() == 0){
                viewHolder.mSubjectCostTime.setText("请添加作业耗费时长");
            } else {
                // Seconds are truncated to whole minutes, and only values above 60 minutes split
                // into hours and minutes. For example, 5400 s gives 90 min, shown as 1 hour 30
                // minutes, while 3600 s gives 60 min and stays in the minutes form.
                int time = subjectCosts.get(position).getSeconds() / 60;
                if (time > 60){
                    int hour = time / 60;
                    int min = time - hour * 60;
                    viewHolder.mSubjectCostTime.setText("作业用时：" + hour + "小时" + min + "分钟");
                    viewHolder.mSubjectCostTime.setTextColor(Color.BLACK);
                }else {
                    viewHolder.mSubjectCostTime.setText("作业用时：" + time + "分钟");
                    viewHolder.mSubjectCostTime.setTextColor(Color.BLACK);
                }
            }
            viewHolder.mSubjectCostTime.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The row position is remembered so that changeCostTime later knows which
                    // subject to update.
                    clickPosition = position;
                    showCostTimeDialog(position, subjectCosts.get(position).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return subjectCosts.size();
        }

        class SubjectTimeViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageView;
            private TextView mSubjectName;
            private TextView mSubjectCostTime;

            public SubjectTimeViewHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.iv_subject);
                mSubjectName = itemView.findViewById(R.id.tv_subject);
                mSubjectCostTime = itemView.findViewById(R.id.tv_cost_time);
            }
        }
    }

    @Override
    public void changeCostTime() {
        // Writes the submitted seconds into the remembered row and redraws the list without
        // reloading it from the server.
        subjectList.get(clickPosition).setSeconds(costTime);
        adapter.notifyDataSetChanged();
    }

    private void showCostTimeDialog(int position, final int id) {
        pwTime = new HomeworkTimeCostDialog(this, TimePickerView.Type.HOURS_MINS);
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new HomeworkTimeCostDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only the picker's hour and minute fields are used, giving a duration in minutes;
                // for example, 1:30 gives 90, which is stored as 5400 seconds.
                int time = date.getHours() * 60 + date.getMinutes();
                // A zero duration is rejected with a toast, and nothing is submitted.
                if (time == 0){
                    Toast.makeText(StuHomeworkCostActivity.this, "请选择作业花费时间", Toast.LENGTH_LONG).show();
                }else {
                    costTime = time * 60;
                    // Keeps the date that was on screen when the choice was made.
                    currentTimeString = mTextViewDate.getText().toString();
                    costTimePresenter.submitCostTime(StuHomeworkCostActivity.this, id, costTime, userId);
                }
            }
        });
        pwTime.show();
    }

}
