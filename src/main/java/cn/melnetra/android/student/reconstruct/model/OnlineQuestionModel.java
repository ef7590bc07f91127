/*
 * Sends the student's online-question requests to the server and reports each reply to one shared
 * ConenectionListener. Every public method follows the same path: build a post body, flatten it
 * into a string map with Util.parseBody, create a service on an adapter carrying the token stored
 * under "S_TOKEN", call one endpoint, and observe the reply on the Android main thread. A reply
 * goes to listener.onSuccess together with the body that produced it, and an error goes to
 * listener.onFail with the exception message. setListener has to run before any reply arrives,
 * because the callbacks read the listener field.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.post.GekSecondTaskPostBody;
import cn.melnetra.android.common.post.GetExtendTaskGetPostBody;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.GetTaskGeneralPostBody;
import cn.melnetra.android.common.post.SubmitHomeworkPostBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.common.post.VoteQuestionBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OnlineQuestionModel implements IOnlineQuestionModel {
    /**
     * Builds the request bodies, supplies the token lookup and is handed to onFail on errors, in
     * every method except getQuestionList, which uses its own context argument instead.
     */
    private Context context;
    /**
     * Shared by all eight requests. The callbacks read this field when they fire, not when the
     * request starts, so replacing it while a request is in flight sends that reply to the new
     * listener.
     */
    private ConenectionListener listener;

    public OnlineQuestionModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionList(final Context context, String taskId, int status, int loadStatus) {
        GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(context, taskId,status,loadStatus);
        Map<String, String> map = Util.parseBody(body);
        // The token is read from shared preferences on every call, so a token stored after this
        // model was built is used by the next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getQuestionListByTaskId(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<QuestionBean>>() {
                    // Completion does nothing here or in the other requests; the listener hears
                    // only onNext results and errors.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                        // The paged wrapper is unwrapped here, so the listener receives the bare
                        // List<QuestionBean> from getContent(), not the BaseListBean itself.
                        List<QuestionBean> questionBeanList = questionBeanBaseListBean.getContent();
                    // The body is passed back as the second argument. Because one listener is
                    // shared across all request types, this body is what links a result to the
                    // request that produced it.
                    listener.onSuccess(questionBeanList, body);
                    }
                });


    }

    @Override
    public void submitOption(String questionId,String extendId, String[] options, String answer) {
        // The options array is not part of the body. It goes to submitOption next to the flattened
        // map, while the body carries questionId, extendId and answer.
        SubmitOptionPostBody body = new SubmitOptionPostBody(context, questionId,extendId,answer);
        Map<String, String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .submitOption(map,options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<AnswerInfo> result) {
                            // The list of AnswerInfo is forwarded as received, with no unwrapping.
                            listener.onSuccess(result, body);
                    }
                });

    }


    @Override
    public void submitHomework(String taskId,String extendId, long time, String content) {
        // The body is built from extendId, the long time value and content.
        SubmitHomeworkPostBody body = new SubmitHomeworkPostBody(context, extendId,time,content);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .submitHomework(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                            // The Boolean reply is passed on unchanged, so the listener has to
                            // inspect its value to tell acceptance from refusal.
                            listener.onSuccess(result, body);
                    }
                });

    }

    @Override
    public void getTaskGeneral(String taskId) {
        GetTaskGeneralPostBody body = new GetTaskGeneralPostBody(context,taskId);
        Map<String, String> map = Util.parseBody(body);
        // This endpoint comes from TeacherService, yet it is called with the same student token
        // read under "S_TOKEN".
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(TeacherService.class)
                .getTaskGeneral(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GeneralBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(GeneralBean result) {
                        // The GeneralBean goes to the listener as received.
                        listener.onSuccess(result, body);

                    }
                });


    }

    @Override
    public void voteQuestion(String questionId, String extendId, String index) {
        // index is sent as a string inside the body, alongside the question and extend ids.
        VoteQuestionBody body = new VoteQuestionBody(context,questionId,extendId,index);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .voteQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StingResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(StingResult result) {
                            // The StingResult is forwarded unchanged together with the vote body.
                            listener.onSuccess(result, body);

                    }
                });


    }

    @Override
    public void checkTask(String taskId, String extendTaskId) {
        // The body carries both taskId and extendTaskId; the reply is a single ExtendTaskBean, not
        // a list.
        GekSecondTaskPostBody body = new GekSecondTaskPostBody(context,taskId,extendTaskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .checkEndtendTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtendTaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ExtendTaskBean extendTaskBeans) {
                        listener.onSuccess(extendTaskBeans, body);

                    }
                });

    }

    @Override
    public void addTask(String taskId) {
        // addTask and extendTaskGet both deliver an AddTaskInfoBean. The listener can tell them
        // apart only by the body type: addTaskPostBody here, GetExtendTaskGetPostBody in
        // extendTaskGet.
        addTaskPostBody body = new addTaskPostBody(context,taskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .addExtendTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddTaskInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(AddTaskInfoBean addTaskInfoBean) {
                        listener.onSuccess(addTaskInfoBean, body);

                    }
                });
    }

    @Override
    public void extendTaskGet(String taskId) {
        // Sends only taskId. The reply type matches addTask, so the body passed to onSuccess is
        // the only way to tell the two results apart.
        GetExtendTaskGetPostBody body = new GetExtendTaskGetPostBody(context,taskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .extendTaskGet(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddTaskInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(AddTaskInfoBean addTaskInfoBean) {
                        listener.onSuccess(addTaskInfoBean, body);

                    }
                });

    }
}
