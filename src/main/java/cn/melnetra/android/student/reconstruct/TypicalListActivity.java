/*
 * Fetches the typical-question list for the task id in the launching intent and shows it in a
 * RecyclerView. Tapping an item opens the question detail screen with that question and the task
 * id. The request starts in onCreate and its Subscription is kept so that onDestroy can cancel it.
 * The layout manager, divider and adapter are attached only when data arrives.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetTypicalListPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.adapter.TypicalListAdapter;
import cn.melnetra.android.student.reconstruct.listener.TypicalItemListener;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypicalListActivity extends StuBaseActivity {


    RecyclerView mRecyclerView;

    private String taskId;
    private TypicalListAdapter mAdapter;
    private Subscription mSubscription;
    /**
     * Given to the adapter in showData. It reads the taskId field at click time, and the detail
     * screen gets the fixed TASK_STATUS value 6 for every item.
     */
    private TypicalItemListener listener = new TypicalItemListener() {
        @Override
        public void onTypicalItemClicked(int position, QuestionBean bean) {
            //进入详情页（带任务id）
            Intent intent = new Intent(TypicalListActivity.this, StuQuestionDetailActivity.class);
            intent.putExtra("TASK_STATUS", 6);
            intent.putExtra("QUESTION", (Serializable) bean);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
    };

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // A missing extra leaves taskId null, and it is passed into the request body unchanged.
        taskId = getIntent().getStringExtra("TASK_ID");
        getTypicalList(taskId);


    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from reaching showData after the views have been
        // unbound.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 获取典型题列表
     */
    private void getTypicalList(String taskId) {
        GetTypicalListPostBody body = new GetTypicalListPostBody(this, taskId);
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        // The subscription is kept for onDestroy. The request runs on the io scheduler and the
        // result arrives on the main thread, where showData can touch the RecyclerView.
        mSubscription = NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getTypicalList(Util.parseBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On error the list stays empty and a short message is shown.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(TypicalListActivity.this, "获取典型题列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> bean) {
                        // The content list goes straight to the adapter; this code does not check
                        // it for null.
                        List<QuestionBean> content = bean.getContent();
                        showData(content);
                    }
                });
    }

    /**
     * Builds the whole list display on each call. Each call adds one more divider decoration, and
     * the single emission above calls it once.
     */
    private void showData(List<QuestionBean> list) {
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new TypicalListAdapter(this, list, listener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_typical_list;
    }
}
