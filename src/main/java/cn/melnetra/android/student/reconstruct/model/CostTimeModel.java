/*
 * Fetches per-subject time costs for a recommended task and submits the time a student spent on a
 * task, through StudentService with the "S_TOKEN" token. Both methods take a context parameter and
 * use it to build the body, read the token and report failures. Results are observed on the main
 * thread and forwarded to the listener set by setListener, with the request body as the second
 * argument. On error, the message goes to onFail.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.post.CostTimeBody;
import cn.melnetra.android.common.post.SetCostTimeBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class CostTimeModel implements ICostTimeModel {
    private Context mContext;
    /**
     * Null until setListener is called; both observers use it without a check, so the listener
     * must be set before a response arrives.
     */
    private ConenectionListener listener;

    public CostTimeModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getSubjectCost(final Context context, String recommendTaskId) {
        // The body is final so the anonymous Observer can pass it to onSuccess along with the
        // subject list.
        final CostTimeBody body = new CostTimeBody(context, recommendTaskId);
        Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getSubjectCost(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubjectBean> newQuestionCostModels) {
                        listener.onSuccess(newQuestionCostModels, body);
                    }
                });
    }

    @Override
    public void submitCostTime(final Context context, int taskId, int costTime , String special_operate) {
        // taskId, costTime and special_operate are passed straight into SetCostTimeBody. The
        // MyObject reply is handed to onSuccess unchanged.
        final SetCostTimeBody body = new SetCostTimeBody(context, taskId, costTime , special_operate);
        Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .setCostTime(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(MyObject myObject) {
                        listener.onSuccess(myObject, body);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }
}
