/*
 * Sends four tagging requests to the student service and reports each outcome to one shared
 * ConenectionListener: add a knowledge point, fetch recommended strings for a question, fetch
 * recommended reasons, and add a wrong reason. Every method takes the same path. It builds a post
 * body from the context and the arguments, flattens it into a string map with Util.parseBody, and
 * reads the "S_TOKEN" preference. It then creates a StudentService through an adapter that carries
 * that token, calls the endpoint and observes on the Android main thread. Results go to onSuccess
 * together with the body, and errors go to onFail with the exception message. setListener must run
 * before any response arrives.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.ExceptionModel;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.AddKnowledgePostBody;
import cn.melnetra.android.common.post.AddWrongReasonPostBody;
import cn.melnetra.android.common.post.GetRecommendPostBody;
import cn.melnetra.android.common.post.GetRecommendReasonPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class AddTagModel extends ExceptionModel implements IAddTagModel {

    /**
     * Every request shares this listener, and each callback dereferences it without a null check,
     * so it has to be set before the first response comes back.
     */
    private ConenectionListener listener;
    /**
     * Used to build each post body and to read the token preference, and passed back as the first
     * argument of onFail.
     */
    private Context context;

    public AddTagModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void addKonwledge(String pointName, int stageId, int gradeId, int subjectId, String optionId) {
        // This is final because the anonymous observer captures it and hands it back in onSuccess.
        // That lets the one shared listener tell which request a result answers.
        final AddKnowledgePostBody body = new AddKnowledgePostBody(context, pointName, stageId, gradeId, subjectId, optionId);
        Map<String, String> map = Util.parseBody(body);
        // The token is read on every call rather than stored, so a token saved between two calls
        // is used by the next request.
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        // observeOn moves only the callbacks onto the main thread, so the listener may update
        // views there. Subscribing is what sends the request.
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                addKnowledge(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<KnowleageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, for example for an exception built without a
                        // message, so onFail may receive null as its text.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(KnowleageBean knowleageBean) {
                        listener.onSuccess(knowleageBean, body);
                    }

                    // This is empty, so the listener gets no separate completion signal, only
                    // onSuccess or onFail.
                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void getRecommend(String questionId, int subjectId) {
        // Follows the same flow as addKonwledge. Only the body type, the endpoint and the result
        // type differ; here the result is a list of strings.
        final GetRecommendPostBody body = new GetRecommendPostBody(context, questionId, subjectId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                getRecommend(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> knowleageBean) {
                        // Despite its name, this parameter holds the whole List<String> that the
                        // endpoint returned.
                        listener.onSuccess(knowleageBean, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void getRecommendReason(String questionId, int subjectId) {
        // Same flow again with a reasons body. If the call fails with the message "timeout", the
        // listener receives onFail(context, "timeout").
        final GetRecommendReasonPostBody body = new GetRecommendReasonPostBody(context, questionId, subjectId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                getRecommendReason(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        listener.onSuccess(strings, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void addWrongReason(String questionId, int subjectId, int gradeId, int stageId, int typeId, String reason, int errorType) {
        // After the context, the seven arguments go into the body in the same order as this
        // method's parameters.
        final AddWrongReasonPostBody body = new AddWrongReasonPostBody(context, questionId, subjectId, gradeId, stageId, typeId, reason, errorType);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                addWrongReason(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<WrongReasonBean>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(WrongReasonBean wrongReasonBean) {
                        // The returned WrongReasonBean is passed on unexamined, together with the
                        // body that produced it.
                        listener.onSuccess(wrongReasonBean, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


}
