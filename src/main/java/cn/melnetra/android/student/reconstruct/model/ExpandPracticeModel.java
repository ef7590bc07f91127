/*
 * Issues four practice requests to StudentService: questions for a knowledge id, a feedback
 * submission for one question, the list returned by questionFeedback, and recommendOnlineTask for
 * a choose record. Each method builds a body, converts it with Util.parseBody, creates a
 * token-bearing adapter from the "S_TOKEN" preference, and observes the response on the main
 * thread. Results go to the listener's onSuccess together with the originating body, and error
 * messages go to onFail. setListener must therefore be called before any request returns.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.questionFeedbackBean;
import cn.melnetra.android.common.post.GetQuestionFeedbackPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ExpandPracticeModel implements IExpandPracticeModel {
    private Context context;
    /**
     * Shared by all four callbacks; null until setListener runs.
     */
    private ConenectionListener listener;

    public ExpandPracticeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadQuestionsByKnowledge(final String knowledgeId) {
        // Reuses GetOfflineTaskPostBody through its two-argument form, with only the knowledge id.
        // The reply is a bare question list.
        final GetOfflineTaskPostBody body = new GetOfflineTaskPostBody(context , knowledgeId);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .extendTaskQuestions(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionBean> questionBeen) {
                        listener.onSuccess(questionBeen , body);
                    }
                });
    }

    @Override
    public void submitOpinions(String question_id, String induced_feedback, String feedback_type, String feedback_content) {
        // All four feedback strings go into the body as given, and the service replies with a
        // Boolean that is forwarded unchanged.
        final GetQuestionFeedbackPostBody body = new GetQuestionFeedbackPostBody(context, question_id, induced_feedback, feedback_type, feedback_content);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .wrongQuestionFeedback(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        listener.onSuccess(b , body);
                    }
                });

    }

    @Override
    public void questionFeedback() {
        // Carries only the fields that BasePostBody builds from the context, so this request needs
        // nothing but the context and the token.
        BasePostBody body = new BasePostBody(context);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .questionFeedback(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<questionFeedbackBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from this call are passed to the listener's onFail, which shows them.
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(List<questionFeedbackBean> questionFeedbackBeen) {
                        // The body is not declared final but is effectively final, so the
                        // anonymous Subscriber can still capture it under Java 8 and later.
                        listener.onSuccess(questionFeedbackBeen , body);
                    }
                });
    }

    @Override
    public void test(String chosse_record_id, int submit_type, String exclude_ids) {
        // chosse_record_id, submit_type and exclude_ids go into the body unchanged. The call goes
        // to recommendOnlineTask, and the result is a bare question list.
        final GetExportRecordIdPostBody body = new GetExportRecordIdPostBody(context,chosse_record_id,submit_type,exclude_ids);
        final Map<String,String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .recommendOnlineTask(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionBean> questionBeen) {
                        listener.onSuccess(questionBeen , body);
                    }
                });
    }
}
