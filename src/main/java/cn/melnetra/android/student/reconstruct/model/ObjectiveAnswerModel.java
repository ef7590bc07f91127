/*
 * Fetches a question's details and submits a chosen option, both through the token-carrying
 * StudentService adapter, reporting to one listener. Each call builds a post body from the stored
 * Context, flattens it with Util.parseBody, reads S_TOKEN from preferences at call time, and
 * observes results on the main thread. onSuccess gets the response with its post body so the
 * listener can match results to requests; onFail gets the exception message. No Subscription is
 * kept, so neither request can be cancelled from here.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ObjectiveAnswerModel implements IObjectiveAnswerModel {
    private Context context;
    private ConenectionListener listener;

    public ObjectiveAnswerModel(Context context, ConenectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionDetail(String questionId, String taskId, String type) {
        final GetQuestionContentBody body = new GetQuestionContentBody(context, questionId, taskId, type);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).getQuestionDetail(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QuestionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The message handed to onFail can be null if the exception carries none.
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(QuestionBean questionBean) {
                listener.onSuccess(questionBean, body);

            }
        });
    }

    @Override
    public void submitOption(String id, String order, String[] content, String type) {
        final SubmitOptionPostBody body = new SubmitOptionPostBody(context, id, order, type);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).submitOption(map, content).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AnswerInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(List<AnswerInfo> infoList) {
                // The listener receives the AnswerInfo list returned for the submitted option
                // together with the body that produced it.
                listener.onSuccess(infoList, body);
            }
        });
    }
}
