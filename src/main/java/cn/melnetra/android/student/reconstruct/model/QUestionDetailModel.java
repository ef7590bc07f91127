/*
 * Fetches detail data for one question: wrong-answer reasons, chosen knowledge points, and the
 * question content for a given student. Each method builds a post body, flattens it with
 * Util.parseBody, calls StudentService with the token stored under "S_TOKEN", and observes the
 * reply on the main thread. Replies go to listener.onSuccess together with the body, and errors go
 * to listener.onFail with the exception message. The listener arrives through the constructor, so
 * requests can be made right away, and setListener replaces it.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QUestionDetailModel implements IQUestionDetailModel {


    private Context context;
    /**
     * Read by every callback when it fires, so a listener swapped in through setListener receives
     * replies to requests already sent.
     */
    private ConenectionListener listener;

    public QUestionDetailModel(Context context, ConenectionListener listener) {
        this.context = context;
        // Taking the listener here gives the callbacks one as soon as the model exists; passing
        // null leaves them without one until setListener is called.
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionReason(String taskId, String questionId) {
        // The body carries taskId and questionId; the reply is a list of WrongReasonBean.
        GetQuestionReasonBody body = new GetQuestionReasonBody(context, taskId, questionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getQuestionReason(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongReasonBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonBean> wrongReasonBeen) {
                        listener.onSuccess(wrongReasonBeen, body);
                    }
                });
    }

    @Override
    public void getChoosedPoint(String questionId) {
        // Only questionId is sent, and the reply is a list of KnowledgeTreeBean.
        GetKnowledgePostBody body = new GetKnowledgePostBody(context, questionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getKnowledge(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> knowledgeTreeBeen) {
                        listener.onSuccess(knowledgeTreeBeen, body);
                    }
                });
    }

    @Override
    public void getQuestionDetail(String questionId, String taskId, String studentId) {
        // questionId, taskId and studentId all go into the body, while the token still comes from
        // "S_TOKEN".
        GetQuestionContentBody body = new GetQuestionContentBody(context, questionId, taskId, studentId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getQuestionDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        // A single QuestionBean is forwarded as is, with the content body so the
                        // listener can tell it from the two list replies.
                        listener.onSuccess(questionBean, body);

                    }
                });

    }
}
