/*
 * Pages through a list of questions passed in the intent with a view pager. The student can follow
 * or unfollow the question on the current page through a network call, and the screen returns a
 * result when it is closed. onCreate reads the region flag and builds the adapter in one of two
 * modes. Other code fills changIds and revisedIds through public fields and sets the return mode
 * through setType. Back handling checks unsubmitted changes first, then the bean-return mode, then
 * falls back to returning the revised ids. The follow state lives in isFollow, which only
 * updateFollowIcon changes.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.StuReviseQuestionAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 浏览单个题目
 * <p>
 * region 区域  1：按任务显示试题  其他：按错题列表显示试题
 */
public class StuWrongQuestionActivity extends StuBaseActivity {
    private static final int REQUECT_CODE_PHOTO = 3;
    private StuReviseQuestionAdapter adapter;
    private List<QuestionBean> list;
    ViewPager mViewPager;
    /**
     * These ids are sent back under "QUESTION_ID" whenever the screen closes with RESULT_OK.
     */
    public ArrayList<String> revisedIds = new ArrayList<>();
    public List<String> changIds = new ArrayList<>(); // 存储有未提交改动的试题id
    public List<String> ids = new ArrayList<>();
    private int groupPosition;
    private int childPosition;
    /**
     * 0 means not followed; changeFollow treats any other value as followed. Because it starts at
     * 0, the first tap adds a follow unless updateFollowIcon has been called earlier.
     */
    private int isFollow;
    public boolean isFinish = false;
    ImageView ivFollow;
    public int region;
    /**
     * 试题科目id
     */
    private int subjectId;
    private QuestionBean questionBean;
    boolean returnBean = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_wrong_question;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPermission(Manifest.permission.CAMERA);
        isFinish = getIntent().getBooleanExtra("IS_FINISH", false);
        region = getIntent().getIntExtra("REGION", 0);
        // Region 1 builds the adapter with the task id and starts on page 0. Any other region
        // builds it with "strType" and opens the page at CHILD_POSITION. groupPosition is read but
        // only stored.
        if (region == 1) {
            String taskId = getIntent().getStringExtra("TASK_ID");
            list = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
            subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
            FragmentManager manager = getSupportFragmentManager();
            adapter = new StuReviseQuestionAdapter(manager, this, list, subjectId, "", taskId);
            mViewPager.setAdapter(adapter);
        } else {
            list = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
            groupPosition = getIntent().getIntExtra("GROUP_POSITION", 0);
            childPosition = getIntent().getIntExtra("CHILD_POSITION", 0);
            subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
            FragmentManager manager = getSupportFragmentManager();
            adapter = new StuReviseQuestionAdapter(manager, this, list, subjectId, "strType");
            mViewPager.setAdapter(adapter);
            // Opens the tapped question directly; childPosition defaults to 0 when the extra is
            // missing.
            mViewPager.setCurrentItem(childPosition);
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 记录返回时是否需要带回题目对象
     */
    public void setType(boolean returnBean, QuestionBean questionBean) {
        this.returnBean = returnBean;
        this.questionBean = questionBean;
    }

    @Override
    public void onBackPressed() {
        // With unsubmitted changes, the user must confirm before leaving. Confirming still returns
        // revisedIds with RESULT_OK and drops the changes. Cancelling leaves the screen open.
        if (changIds.size() != 0) {
            new MaterialDialog.Builder(this).content("您添加的标记和反思还未提交，确认返回将丢失未提交的内容").positiveText("确定").negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("QUESTION_ID", revisedIds);
                            setResult(RESULT_OK, intent);
                            StuWrongQuestionActivity.this.finish();
                        }
                    }).show();
            // Returning here keeps the activity open until the user picks a dialog button.
            return;
        } else if (returnBean) {//需要把题目对象返回给调用方
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BEAN", questionBean);
            intent.putExtras(bundle);
            // The custom result code 1002 tells the caller to read the "BEAN" extra instead of the
            // "QUESTION_ID" list.
            setResult(1002, intent);
            StuWrongQuestionActivity.this.finish();
            return;
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("QUESTION_ID", revisedIds);
            setResult(RESULT_OK, intent);
            StuWrongQuestionActivity.this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it gets the same dialog and
        // result logic. Every item returns true, so no selection is passed on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Stores the follow state used by changeFollow and picks the icon: 1 shows image_follow, and
     * any other value shows image_followed.
     */
    public void updateFollowIcon(int isFollow) {
        this.isFollow = isFollow;
        if (isFollow == 1) {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_follow));
        } else {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_followed));
        }
    }

    /**
     * Chooses the request from the cached state rather than asking the server.
     */
    void changeFollow() {
        if (isFollow == 0) {
            addFollow();
        } else {
            cancelFollow();
        }
    }

    /**
     * 取消收藏当前试题
     */
    private void cancelFollow() {
        // The pager index is used as an index into list, so the adapter must show the questions in
        // the same order as list.
        int currentItem = mViewPager.getCurrentItem();
        QuestionBean bean = list.get(currentItem);
        QuestionRemoveFollowBody body = new QuestionRemoveFollowBody(this, bean.getId());
        // The request is authorised with the token saved under "S_TOKEN".
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        // Results are delivered on the main thread so that updateFollowIcon can touch the view.
        // The emitted Boolean is not inspected: any emitted value sets the state to 0.
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).cancelFollow(Util.parseBody(body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the server or network message is shown as a toast, and
                        // isFollow and the icon stay unchanged.
                        Util.toastString(StuWrongQuestionActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        updateFollowIcon(0);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 收藏当前试题
     */
    private void addFollow() {
        int currentItem = mViewPager.getCurrentItem();
        QuestionBean bean = list.get(currentItem);
        QuestionAddFollowBody body = new QuestionAddFollowBody(this, bean.getId());
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        // The request runs on the io scheduler and the result arrives on the main thread. Any
        // emitted value sets the state to 1, whatever the Boolean says.
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).followQuestion(Util.parseBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(StuWrongQuestionActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        updateFollowIcon(1);
                    }
                });
    }

}
