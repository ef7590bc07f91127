/*
 * Wraps the server calls behind the question-correction screen: loading a question, its wrong
 * reasons and knowledge points, whether it is followed, its task info, checking chosen reasons
 * against knowledge points, and submitting the correction. Every method follows the same path. It
 * builds a post body from the context and its arguments, flattens it with Util.parseBody, and
 * creates StudentService from an adapter that carries the token read from preferences at call
 * time. It then subscribes and delivers results on the main thread. A success goes to
 * listener.onSuccess along with the body that produced it, and a failure goes to listener.onFail
 * with the error message.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.CheckWrongReasonAndKnowledge;
import cn.melnetra.android.common.post.GetChoosedWrongReasonBody;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetNewQuestionBody;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述：订正题目的Model层</p>
 */
public class ReviseQuestionModel implements IReviseQuestionModel {
    /**
     * Set only through setListener; every callback dereferences it without a check, so setListener
     * must run before any request made here returns.
     */
    private ConenectionListener listener;
    /**
     * Used to build each post body, to read the stored token and UID, and passed back to the
     * listener on failure.
     */
    private Context context;

    public ReviseQuestionModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }


    /**
     * 提交订正答案
     * @param questionId
     * @param reasonIds
     * @param knowledgeIds
     * @param images
     * @param image
     * @param answer
     */
    @Override
    public void submitRevise(String questionId, String taskId,String reasonIds, String knowledgeIds, String[] images, String[] image, String answer, String delayDays, String remark) {
        // Kept final because the anonymous observer hands this same body to the listener in
        // onNext, pairing the server's Boolean with the exact parameters that were submitted.
        final SubmitRevisePostBody body = new SubmitRevisePostBody(context,questionId,taskId,reasonIds, knowledgeIds, answer, delayDays, remark);
        // The form map holds only the body's fields; the two image arrays are not in it and go to
        // submitRevise as separate arguments.
        Map<String, String> paramMap = Util.parseBody(body);
        // No subscribeOn is set here, unlike getQuestion, so this chain does not move the
        // subscription off the calling thread; observeOn only moves delivery of the result and
        // error onto the main thread.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).submitRevise(paramMap,images,image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Completion is ignored; the listener hears only through onNext or onError, so
                    // a stream that completes without a value produces no callback at all.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message can be null for exceptions created without one; it is passed
                        // through unchanged.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean response) {
                        listener.onSuccess(response,body);
                    }
                });
    }

    @Override
    public void getQuestionReason(String questionId, String taskId) {
        // The request is keyed by both question and task, and the server returns a flat list of
        // WrongReasonBean that reaches the listener as is.
        final GetQuestionReasonBody body = new GetQuestionReasonBody(context,questionId,taskId);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getQuestionReason(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongReasonBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonBean> list) {
                        listener.onSuccess(list,body);
                    }
                });
    }

    @Override
    public void getMarkedKnowledgePoint(String questionId, String knowledgeId) {
        // Only knowledgeId goes into the body; the response is a list of KnowledgeTreeBean
        // forwarded unchanged.
        final GetKnowledgePostBody body = new GetKnowledgePostBody(context, knowledgeId);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getKnowledge(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> data) {
                        listener.onSuccess(data,body);
                    }
                });
    }

    @Override
    public void getQuestion(String id, String taskId) {
        // The student's UID comes from preferences, not from the caller, and is sent along with
        // the question and task ids.
        String uid = SharedPrefsUtils.getStringPreference(context,"UID");
        final GetQuestionContentBody body = new GetQuestionContentBody(context,id,taskId,uid);
        Map<String, String> paramMap = Util.parseBody(body);
        // Here subscribeOn(Schedulers.io()) moves the subscription to an IO thread, while
        // observeOn still returns the QuestionBean on the main thread.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getQuestionDetail(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        listener.onSuccess(questionBean,body);
                    }
                });
    }

    @Override
    public void getQuestionIsFollow(String questionId) {
        // The token is read once into a local here; the other methods read it inline, with the
        // same effect.
        final String token = SharedPrefsUtils.getStringPreference(context,"S_TOKEN");
        final  GetQUestionIsFollowBody body = new GetQUestionIsFollowBody(context,questionId);
        Map<String, String> paramMap =  Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class).getQuestionIsFollow(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(FollowResult followResult) {
                        listener.onSuccess(followResult,body);
                    }
                });
    }

    @Override
    public void checkWrongReasonAndKnowledge(String reasonIds, String knowledgeIds, String questionId) {
        // Sends both comma-free strings exactly as given together with the question id; the
        // CheckConfigResult from the server is forwarded without inspection.
        final CheckWrongReasonAndKnowledge body = new CheckWrongReasonAndKnowledge(context,reasonIds,knowledgeIds,questionId);
        Map<String,String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).checkReasonAndKnowledge(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckConfigResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(CheckConfigResult checkConfigResult) {
                        listener.onSuccess(checkConfigResult,body);
                    }
                });
    }

    @Override
    public void getChoosedWrongReason(List<AnswerInfo> data, String id) {
        final String token = SharedPrefsUtils.getStringPreference(context,"S_TOKEN");
        // Only the first AnswerInfo's task id is used, so data must be non-empty; an empty list
        // throws IndexOutOfBoundsException before any request is sent.
        final GetChoosedWrongReasonBody body = new GetChoosedWrongReasonBody(context,data.get(0).getTaskId(),id);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class).getWrongReasons(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> reasonTreeList) {
                        listener.onSuccess(reasonTreeList,body);
                    }
                });
    }

    @Override
    public void getNewQuestion(String taskId, String id) {
        String uid = SharedPrefsUtils.getStringPreference(context,"UID");
        // Calls the same getQuestionDetail endpoint as getQuestion but with GetNewQuestionBody,
        // taskId first; both deliver a QuestionBean, so the body's type is what separates the two
        // results at the listener.
        final GetNewQuestionBody body = new GetNewQuestionBody(context,taskId,id,uid);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getQuestionDetail(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        listener.onSuccess(questionBean,body);
                    }
                });
    }

    @Override
    public void getTaskInfo(String taskId) {
        // The task id alone builds the request; the TaskInfoBean returned by getTask is passed to
        // the listener with this body.
        final addTaskPostBody body = new addTaskPostBody(context,taskId);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).getTask(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(TaskInfoBean taskInfoBean) {
                        listener.onSuccess(taskInfoBean,body);
                    }
                });
    }
}
