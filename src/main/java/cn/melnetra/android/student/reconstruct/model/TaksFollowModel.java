/*
 * Fetches the task-follow question list for one grade, timestamp and subject and reports the
 * result through a ConenectionListener. The caller sets the listener with setListener and then
 * calls loadTaskFollowList. The request runs asynchronously, and its response or error comes back
 * on the Android main thread.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetTaskFollowPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class TaksFollowModel implements ITaksFollowModel {
    private Context context;
    private ConenectionListener listener;

    public TaksFollowModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadTaskFollowList(int grade, int timestamp, int subjectId) {
        // The body holds the grade, timestamp and subject id and is handed back with the response,
        // so the listener receives the parameters this answer belongs to.
        GetTaskFollowPostBody body = new GetTaskFollowPostBody(context, grade, timestamp, subjectId);
        Map<String,String> map = Util.parseBody(body);
        // The token is read from preferences under S_TOKEN on every call, so a token saved later
        // is used by the next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getTaskFollow(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // setListener must have run before a response arrives. The message passed
                        // on may be null for exceptions that carry none.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                        listener.onSuccess(questionBeanBaseListBean,body);
                    }
                });
    }
}
