/*
 * Loads knowledge points and submits either a revision or a chosen point to the student service,
 * reporting each outcome to one ConenectionListener. All three methods build a post body, flatten
 * it with Util.parseBody, and read the "S_TOKEN" preference. Each then creates a StudentService
 * with that token and delivers callbacks on the Android main thread. onNext passes the result and
 * the body to onSuccess, and onError passes the exception message to onFail. File arrays are never
 * put in the body; they are handed to the service method as separate arguments next to the
 * parameter map.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.post.GetAllPointsPostBody;
import cn.melnetra.android.common.post.SubmitChoosedPointPostBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChoosePointModel implements IChoosePointModel {

    /**
     * Shared by every request and dereferenced in each callback without a null check, so it must
     * be set before a response arrives.
     */
    private ConenectionListener listener;
    private Context context;

    public ChoosePointModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAllPoints(String point, int subjectId, int grade) {
        // point, subjectId and grade go into the body, and the endpoint answers with a list of
        // KnowleageBean entries.
        final GetAllPointsPostBody body = new GetAllPointsPostBody(context, point, subjectId, grade);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                getAllPoints(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<KnowleageBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowleageBean> knowleageBeen) {
                        // The whole list is delivered in one onSuccess call, along with the body.
                        listener.onSuccess(knowleageBeen, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void submitRevise(String answerId, String questionId, String uId, String remake, String[] imgsFile, String[] audioFile) {
        // The three trailing body arguments are null. The image and audio arrays are instead
        // passed to submitRevise beside the map, so they reach the service outside the flattened
        // body.
        final SubmitRevisePostBody body = new SubmitRevisePostBody(context, answerId, questionId, uId, remake, null, null, null);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                submitRevise(map, imgsFile, audioFile).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result still goes to onSuccess; only an exception leads to
                        // onFail.
                        listener.onSuccess(aBoolean, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @Override
    public void submitChoose(String answerId, int id, String uId, String remake, String[] imgsFile) {
        // Only answerId, id, uId and remake go into the body. imgsFile travels as a separate
        // argument of submitChoosePoint.
        final SubmitChoosedPointPostBody body = new SubmitChoosedPointPostBody(context, answerId, id, uId, remake);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                submitChoosePoint(map, imgsFile).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean s) {
                        // The Boolean is forwarded unexamined, with the body, so the listener
                        // decides what false means.
                        listener.onSuccess(s, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }


}
