/*
 * Shows one subject's homework list and its count of unrevised wrong answers. onCreate takes the
 * subject from the intent, puts a StuHomeworkListFragment into the container, and asks the student
 * service for an overview through RxJava, working on an IO thread and delivering on the main
 * thread. The result is kept and its count shown, and gotoWrongNote forwards it with the subject
 * ID to StuWrongNoteActivity. onDestroy cancels the request if it is still running.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.OverViewBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.post.WrongNoteOverViewPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.fragment.StuHomeworkListFragment;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuHomeworkListActivity extends StuBaseActivity {

    TextView pageTitle;
    FrameLayout frameLayout;
    TextView textCount;
    private SubjectBean subjectBean;
    public int subject_id;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_homework_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("学科");
        // The SUBJECT extra must be present; its ID and name drive the fragment, the request and
        // the title, which replaces the placeholder set just above.
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("SUBJECT");
        subject_id = subjectBean.getId();
        pageTitle.setText(subjectBean.getName());
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change being lost on restore.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container,
                        StuHomeworkListFragment.newInstance(subject_id,name))
                .commitAllowingStateLoss();
        final WrongNoteOverViewPostBody body = new WrongNoteOverViewPostBody(this, subject_id);
        Map<String, String> params = Util.parseBody(body);
        // The request is built from the body's parameters and the token saved under S_TOKEN.
        final String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        StudentService service = NewApi.getCommonAdapterWithToken(token).create(StudentService.class);
        overViewSubscription = service.getOverView(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OverViewBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows the error message, and the count and
                        // overViewBean keep their previous values.
                        Util.toastString(StuHomeworkListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(OverViewBean overViewBean) {
                        updateCount(overViewBean);
                    }
                });
    }

    void gotoWrongNote() {
        Intent intent = new Intent(this, StuWrongNoteActivity.class);
        // overViewBean is set only when the overview arrives, so a tap before then passes null.
        intent.putExtra("OVERVIEW", overViewBean);
        intent.putExtra("SUBJECT_ID", subject_id);
        startActivity(intent);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private OverViewBean overViewBean;

    private void updateCount(OverViewBean overViewBean) {
        this.overViewBean = overViewBean;
        // Concatenating with an empty string turns the count into text; passing an int to setText
        // would instead be read as a resource ID.
        textCount.setText(overViewBean.getUnRevise() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String name = "";

    private Subscription overViewSubscription;

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending response from calling updateCount on the views of a
        // destroyed activity.
        if (overViewSubscription != null && !overViewSubscription.isUnsubscribed()) {
            overViewSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
