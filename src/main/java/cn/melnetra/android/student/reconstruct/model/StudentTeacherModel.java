/*
 * Loads the teachers linked to a task: getTeacherList sends the task id with the stored token and
 * passes the returned list of teacher details, with its request body, to the listener on the main
 * thread, or the error message to onFail.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.GetTeacherListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>描述：StudentTeacherActivity的Model层</p>
 */
public class StudentTeacherModel implements IStudentTeacherModel {
    /**
     * Set only through setListener; both callbacks dereference it, so it must be set before the
     * teacher list returns.
     */
    private ConenectionListener listener;
    private Context context;

    public StudentTeacherModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getTeacherList(String taskId) {
        // Final so the anonymous subscriber can return this body to the listener together with the
        // list.
        final GetTeacherListPostBody body = new GetTeacherListPostBody(context,taskId);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getTeacherList(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TeacherDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<TeacherDetailBean> teacherDetailBeen) {
                        listener.onSuccess(teacherDetailBeen,body);
                    }
                });
    }
}
