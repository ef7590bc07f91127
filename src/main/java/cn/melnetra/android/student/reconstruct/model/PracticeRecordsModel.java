/*
 * Loads the student's paged online task list and a subject list from the school authority
 * endpoint. Both requests build a post body, flatten it with Util.parseBody, call StudentService
 * with the token stored under "S_TOKEN", and observe the reply on the main thread. Successes go to
 * the listener together with the body. Errors are shown as a toast and never reach the listener,
 * so a caller waiting on the listener gets no signal when a request fails.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.post.OnlineTaskListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;
import cn.melnetra.android.student.ToastUtil;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PracticeRecordsModel implements IPracticeRecordsModel {

    private Context context;
    /**
     * Receives only successes; it must be set before a reply arrives, because onNext reads it.
     */
    private ConenectionListener listener;

    public PracticeRecordsModel(Context context) {
        this.context = context;
    }

    @Override
    public void getOnlineTaskList(int page, int pageSize, int status) {
        // page, pageSize and status go into the body unchanged; no range check is done here.
        OnlineTaskListPostBody body = new OnlineTaskListPostBody(context, page, pageSize, status);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .onlineTaskList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OnlineTaskListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is toasted directly and listener.onFail is not
                        // called.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<OnlineTaskListBean> listBeen) {
                        listener.onSuccess(listBeen,body);
                    }
                });
    }

    @Override
    public void getRedisBean(Context context, String id) {
        // A plain BasePostBody is built from the context alone, so this request carries no
        // per-call parameters.
        BasePostBody body = new BasePostBody(context);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .schoolAuthority(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedisSubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RedisSubjectBean> redisSubjectBeas) {
                        // The subject list is forwarded with the BasePostBody, which is how the
                        // listener tells it apart from the task-list reply.
                        listener.onSuccess(redisSubjectBeas,body);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }
}
