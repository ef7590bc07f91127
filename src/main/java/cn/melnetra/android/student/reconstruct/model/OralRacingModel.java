/*
 * Talks to the oral racing competition endpoints. It submits answers to single questions, submits
 * the whole task with a time value, and fetches the remaining time. Each method builds a post
 * body, flattens it with Util.parseBody, calls StudentService with the token stored under
 * "S_TOKEN", and delivers the reply on the main thread to the listener set through setListener,
 * together with the body. Failures go to listener.onFail, and the timing request replaces the
 * exception text with a fixed message.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.oralResidueTime;
import cn.melnetra.android.common.post.SubmitHomeworkPostBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.common.post.TaskCompetitionPostbody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OralRacingModel implements IOralRacingModel {

    private Context context;
    /**
     * Must be set before a reply arrives, since every callback reads it when it fires.
     */
    private ConenectionListener listener;

    public OralRacingModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void submitAnswer(String questionId, String evaIds, String answers, String taskId) {
        // Uses the five-argument SubmitOptionPostBody, which adds taskId to the question id,
        // evaIds and answers strings.
        SubmitOptionPostBody body = new SubmitOptionPostBody(context, questionId, evaIds, answers, taskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .submitCompetition(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AnswerInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<AnswerInfo> result) {
                        // The AnswerInfo list is forwarded with the body, so the listener can tell
                        // it apart from the Boolean and String replies of the other two requests.
                        listener.onSuccess(result, body);
                    }
                });
    }

    @Override
    public void submitAllAnswer(String taskId, long time) {

        // Reuses SubmitHomeworkPostBody in its taskId-and-time form; the reply is a Boolean.
        SubmitHomeworkPostBody body = new SubmitHomeworkPostBody(context, taskId, time);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .taskSubmitCompetition(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean res) {
                        listener.onSuccess(res, body);
                    }
                });


    }

    @Override
    public void taskCompetition(String taskId) {
        TaskCompetitionPostbody body = new TaskCompetitionPostbody(context, taskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .taskCompetition(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<oralResidueTime>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fixed message is sent instead of e.getMessage(), so the listener never
                        // sees the underlying error text for this request.
                        listener.onFail(context, "计时异常");
                    }

                    @Override
                    public void onNext(oralResidueTime res) {
                        // Only the remaining-time string is passed on and the rest of the
                        // oralResidueTime object is dropped; a null time reaches the listener as
                        // null.
                        String residueTime = res.getResidueTime();
                        listener.onSuccess(residueTime, body);
                    }
                });

    }
}
