/*
 * Wraps four student-service requests: the homework list, the time list, a subject list for wrong
 * answers and a task-end check. Each method builds a post body from the stored context and
 * flattens it with Util.parseBody. It then sends the body with the token saved under S_TOKEN and
 * observes the response on the main thread. The homework list, time list and end check go to the
 * listener set through setListener, each paired with its request body. The subject list is handed
 * to the SharedPreferenceUtils singleton instead, and failures of the last two requests appear
 * only as toasts.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.CheckIsEndBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.post.GetTimeListBody;
import cn.melnetra.android.common.post.TaskListBody;
import cn.melnetra.android.common.post.teacher.GetcheckIsEndPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;
import cn.melnetra.android.student.SharedPreferenceUtils;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TaskListModel implements ITaskListModel {

    private Context context;

    /**
     * This field is null until setListener is called, and every callback that uses it assumes it
     * has been set.
     */
    private ConenectionListener listener;
    public TaskListModel(Context context){
        this.context = context;
    }

    @Override
    public void loadData(int grade, int timestamp, int page, int subjectId, int doStatus, int submitStatus) {
        TaskListBody body = new TaskListBody(context,grade,timestamp,page,subjectId,doStatus,submitStatus);
        Map<String ,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getHomeworkList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<TaskInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<TaskInfoBean> taskInfoBeanBaseListBean) {
                        listener.onSuccess(taskInfoBeanBaseListBean,body);
                    }
                });
    }

    @Override
    public void loadTimeList(int grade, int subjectId) {
        GetTimeListBody body = new GetTimeListBody(context,grade,subjectId);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getTimeList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TimeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<TimeBean> timeBeanList) {
                        listener.onSuccess(timeBeanList,body);
                    }
                });
    }

    @Override
    public void WrongAnswer() {
        BasePostBody body = new BasePostBody(context);
        Map<String ,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getWrongAnswer(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubjectBean> subjectBeen) {
                        SharedPreferenceUtils.getInstance().setSubjectBean(subjectBeen);
                    }
                });
    }

    @Override
    public void checkIsEnd(String taskId) {
        GetcheckIsEndPostBody body = new GetcheckIsEndPostBody(context,taskId);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .taskCheckIsEnd(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckIsEndBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only toasted and the listener hears nothing, so a caller
                        // waiting for the end check gets no onFail from this request.
                        Util.toastString(context,e.getMessage());
                    }

                    @Override
                    public void onNext(CheckIsEndBean checkIsEndBean) {
                        listener.onSuccess(checkIsEndBean.getIsEnd(),body);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }
}
