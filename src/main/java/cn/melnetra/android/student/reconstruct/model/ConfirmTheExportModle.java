/*
 * Sends export-related requests for a student's question records to StudentService: a paged
 * question list, emailing a record or an offline task, uploading question ids, and building an
 * offline task. Every method builds its own post body, flattens it to a string map with
 * Util.parseBody, reads the token stored under "S_TOKEN" and subscribes to the service call with
 * the response observed on the Android main thread. Each response goes to the shared
 * ConenectionListener: onNext calls onSuccess with the result and the request body, and onError
 * calls onFail with the context and the error message. setListener must run before any response
 * arrives, because the callbacks use the field without a null check.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.GetExportRecordldPostBody;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.bean.GetSendOfflineTaskEmailPostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetSendEmailPostBody;
import cn.melnetra.android.common.post.UpdateQuestionIdsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ConfirmTheExportModle implements IConfirmTheExportModle {
    /**
     * Used to build every post body and to read the token preference, and handed back to onFail so
     * the listener gets a context with each failure.
     */
    private Context context;
    /**
     * Shared by all five request callbacks; it is assigned only in setListener, so it stays null
     * until that call.
     */
    private ConenectionListener listener;

    public ConfirmTheExportModle(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionReason(String recordId, final String subjectId, int page) {
        // The page index comes from the caller, while the last argument is fixed at 20 for every
        // call. The body is final so the anonymous Subscriber can return it to onSuccess.
        final GetExportRecordldPostBody body = new GetExportRecordldPostBody(context, recordId, subjectId, page, 20);
        final Map<String, String> data = Util.parseBody(body);
        // The token is read again on each call, so a token saved after this model was built is
        // used by the next request.
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        // A token-bearing adapter is built per request. observeOn delivers onNext and onError on
        // the Android main thread, where listener code may update views.
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .geTitleList(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    // Completion is ignored; only onNext and onError reach the listener.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                         // e.getMessage() is null for exceptions created without a message, and it
                         // is passed on unchanged.
                         listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> t) {
                        // The whole BaseListBean is forwarded as received, not just its content
                        // list.
                        listener.onSuccess(t, body);
                    }
                });

    }

    @Override
    public void getEmailSend(String recordId, String email) {
        // Follows the same flow as getQuestionReason, but the service answers with a Boolean that
        // is forwarded as-is.
        final GetSendEmailPostBody body = new GetSendEmailPostBody(context, recordId, email);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getSendEmail(data)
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
                    public void onNext(Boolean t) {
                        listener.onSuccess(t, body);
                    }
                });
    }

    @Override
    public void sendOfflineTaskEmail(String taskId, String email) {
        // Keyed by a task id instead of a record id; the Boolean reply goes to onSuccess together
        // with this body.
        final GetSendOfflineTaskEmailPostBody body = new GetSendOfflineTaskEmailPostBody(context, taskId, email);
        Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .offlineTaskEmail(data)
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
                    public void onNext(Boolean t) {
                        listener.onSuccess(t, body);
                    }
                });
    }

    @Override
    public void getUpdateQuestionIds(String recordId, String[] question_ids) {
        // Only recordId goes into the body. The id array is passed to the service's
        // getUpdateQuestionIds as a separate argument next to the map.
        final UpdateQuestionIdsPostBody body = new UpdateQuestionIdsPostBody(context, recordId);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getUpdateQuestionIds(data, question_ids)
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
                    public void onNext(Boolean t) {
                        listener.onSuccess(t, body);
                    }
                });

    }

    @Override
    public void getOfflineTask(String taskId, String examId) {
        // taskId and examId go into the offline-task body, and the reply is a plain
        // List<QuestionBean> with no wrapper.
        final GetOfflineTaskPostBody body = new GetOfflineTaskPostBody(context, taskId, examId);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .offlineTaskExportId(data)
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
                    public void onNext(List<QuestionBean> t) {
                        listener.onSuccess(t, body);
                    }
                });
    }
}
