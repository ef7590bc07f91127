/*
 * Shows a task's questions as ViewPager pages with numbered tabs, opening on the question passed
 * in. It asks the server whether that question is followed and lets the follow icon toggle that
 * state through add or remove calls, whose results update isFollow and the icon. answerMap is
 * saved per task in onPause and reloaded in onCreate. map is returned to the caller as the result
 * on Back or Home.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.ObjectiveAnswerFgAdapter;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuSlidingAnswerActivity extends StuBaseActivity {
    TabLayout tabLayout;

    ViewPager mViewPager;

    ImageView ivFollow;
    /**
     * Sent back to the caller under Constants.Map on Back or Home; the cast to Serializable works
     * because HashMap implements it.
     */
    public Map<String, AnswerInfo> map = new HashMap<>();

    private ObjectiveAnswerFgAdapter mAdapter;
    private List<QuestionBean> list;
    private QuestionBean questionBean;
    private String taskId, userId, groupId;
    /**
     * current is the pager index of the opening question; isFollow is 1 when followed, and any
     * other value means not followed.
     */
    private int current, isFollow;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_sliding_answer;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras QUESTION_LIST, QUESTION and TASK are required; if any is missing, the
        // dereferences below throw a NullPointerException.
        list = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        // The follow check is started before the pager is set up; its result arrives later on the
        // main thread and sets the icon.
        checkFollow(this,questionBean.getId());
        // The last matching id wins, and with no match current stays 0. For example, ids [a, b, c]
        // with question b give current 1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(questionBean.getId())) {
                current = i;
            }

        }
        TaskInfoBean taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        taskId = taskInfoBean.getId();
        userId = SharedPrefsUtils.getStringPreference(this, "UID");
        groupId =getIntent().getStringExtra("GROUP_ID");
        // A saved map replaces the empty default only when one exists for this taskId.
        if (UserBiz.getStuBlankAnswer(this, taskId) != null) {
            answerMap = UserBiz.getStuBlankAnswer(this, taskId);
        }
        mAdapter = new ObjectiveAnswerFgAdapter(this,list, taskInfoBean,userId,groupId,getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // 关联 tab
        tabLayout.setupWithViewPager(mViewPager);
        // 自定 tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(getTabView(i));
        }
        // This must run after setAdapter, since the pager has no pages to select before that.
        mViewPager.setCurrentItem(current);


    }

    /**
     * Acts on the last known state. Until checkFollow answers, isFollow is 0, so an early click
     * sends a follow request.
     */
    void changeFollow(){
        if (isFollow==1){
            cancelFollow(this);
        }else {
            addFollow(this);
        }
    }

    public View getTabView(int position) {
        View v = View.inflate(this, R.layout.tab_item, null);
        TextView textView = (TextView) v.findViewById(R.id.item_tab_view);
        // Integer addition happens before the string concatenation, so position 2 shows "3".
        textView.setText(position + 1 + "");
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home and Back both return map with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(Constants.Map, (Serializable) map);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        // Returns true for every item, so no menu item is passed on for further handling.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(Constants.Map, (Serializable) map);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void checkFollow(Context context,String qid){
        // The request body is built from the question id and sent with the stored token; the
        // response is handled on the main thread.
        Map<String, String> params = Util.parseBody(new GetQUestionIsFollowBody(context, qid));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .getQuestionIsFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());

                    }

                    @Override
                    public void onNext(FollowResult result) {
                        // The icon is set from the server's value, which then drives the next
                        // changeFollow.
                        isFollow=result.getIsFollow();
                        updateFollowIcon(isFollow);

                    }
                });
    }
    private void cancelFollow(Context context) {
        // On success isFollow becomes 0 whenever a value arrives, whatever the Boolean is; on
        // failure the state is unchanged and a toast is shown.
        Map<String, String> params = Util.parseBody(new QuestionRemoveFollowBody(context, questionBean.getId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .cancelFollow(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isFollow=0;
                        updateFollowIcon(isFollow);
                    }
                });
    }

    private void addFollow(Context context) {
        // The mirror of cancelFollow: any emitted value sets isFollow to 1.
        Map<String, String> params = Util.parseBody(new QuestionAddFollowBody(context, questionBean.getId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .followQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isFollow=1;
                        updateFollowIcon(isFollow);
                    }
                });
    }

    /**
     * A value of 1 shows image_follow; every other value shows image_followed.
     */
    public void updateFollowIcon(int isFollow) {
        if (isFollow == 1) {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_follow));
        } else {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_followed));
        }
    }
    public Map<String, String> answerMap = new HashMap<>();

    @Override
    protected void onPause() {
        // The answers are saved under taskId, the same key onCreate reads from, before the
        // superclass pause runs.
        UserBiz.saveStuBlankAnswer(this, answerMap, taskId);
        super.onPause();
    }

}
