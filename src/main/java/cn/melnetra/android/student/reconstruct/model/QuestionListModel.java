/*
 * Each method sends one student task request and reports its outcome to the single
 * ConenectionListener. It builds a request body from the context and the arguments, flattens it to
 * a string map with Util.parseBody, and sends it through a StudentService built on an adapter
 * carrying the saved S_TOKEN. Results and errors are observed on the Android main thread. Each
 * success hands the listener both the response and the body object that produced it, and each
 * error hands it the context and the exception message. The listener must be set before any
 * response arrives, because each callback reads the field only when it fires.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.post.GekSecondTaskPostBody;
import cn.melnetra.android.common.post.GetExtendTaskGetPostBody;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.MarkAllRightPostBody;
import cn.melnetra.android.common.post.SubmitOfflinePostBody;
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

/**
 * No per-request state is kept between calls, so a response is tied back to its request only by
 * the body object it is delivered with.
 */
public class QuestionListModel implements IQuestionListModel {
    private Context context;
    /**
     * Read when a callback fires, not when the request is sent, so setListener also redirects
     * responses of requests already sent; while it is null, any response or error throws a
     * NullPointerException.
     */
    public ConenectionListener listener;

    /**
     * Every method except loadQuestionList uses this context for its body, its token lookup and
     * its failure report.
     */
    public QuestionListModel(Context context){
        this.context = context;
    }

    @Override
    public void loadQuestionList(final Context context,String taskId, int pageIndex, int pageSize) {
        // Uses the context parameter, not the field; the body is final so the anonymous observer
        // can hand this same instance to onSuccess.
        final GetQuestionListByTaskIdBody getQuestionListByTaskIdBody=new GetQuestionListByTaskIdBody(context,taskId,pageIndex,pageSize);
        Map<String,String > map = Util.parseBody(getQuestionListByTaskIdBody);
        // The token is read from shared preferences on each call, so a token saved after
        // construction is used by the next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).getQuestionListByTaskId(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<QuestionBean>>() {
                    // Completion is ignored; a call that completes without emitting a value
                    // reaches neither onSuccess nor onFail.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message can be null for an exception created without one, and is
                        // passed on unchanged.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseListBean) {
                        // Only the content list is forwarded; the wrapping BaseListBean does not
                        // reach the listener.
                        List<QuestionBean> list=baseListBean.getContent();
                        // The body was built from this request's taskId, pageIndex and pageSize,
                        // so it is what ties the list to the page that was asked for.
                        listener.onSuccess(list,getQuestionListByTaskIdBody);
                    }
                });
    }

    @Override
    public void voteQuestion(String questionId, String extendTaskId, String assess) {
        final VoteQuestionBody voteQuestionBody=new VoteQuestionBody(context,questionId,extendTaskId,assess);
        Map<String,String> map=Util.parseBody(voteQuestionBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).voteQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StingResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(StingResult result) {
                        // The StingResult is forwarded without being inspected; judging its
                        // contents is left to the listener.
                        listener.onSuccess(result,voteQuestionBody);
                    }
                });

    }

    @Override
    public void extendTaskGet(String taskId) {
        // extendTaskGet and addTask both deliver an AddTaskInfoBean, so the listener can only tell
        // them apart by the body: a GetExtendTaskGetPostBody here, an addTaskPostBody in addTask.
        final GetExtendTaskGetPostBody getExtendTaskGetPostBody=new GetExtendTaskGetPostBody(context,taskId);
        Map<String,String> map=Util.parseBody(getExtendTaskGetPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).extendTaskGet(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddTaskInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(AddTaskInfoBean addTaskInfoBean) {
                        listener.onSuccess(addTaskInfoBean,getExtendTaskGetPostBody);
                    }
                });
    }

    @Override
    public void markAllRight(String taskId) {
        // A false result still arrives through onSuccess; only an error signalled by the
        // observable goes to onFail.
        final MarkAllRightPostBody markAllRightPostBody=new MarkAllRightPostBody(context,taskId);
        Map<String,String> map=Util.parseBody(markAllRightPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).markAllRight(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean,markAllRightPostBody);
                    }
                });

    }

    @Override
    public void checkTask(String taskId, String extendTaskId) {
        final GekSecondTaskPostBody gekSecondTaskPostBody=new GekSecondTaskPostBody(context,taskId,extendTaskId);
        Map<String,String> map=Util.parseBody(gekSecondTaskPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).checkEndtendTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtendTaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ExtendTaskBean bean) {
                        listener.onSuccess(bean,gekSecondTaskPostBody);
                    }
                });
    }

    @Override
    public void addTask(String isbn) {
        final addTaskPostBody addTaskPostBody=new addTaskPostBody(context,isbn);
        Map<String,String > map=Util.parseBody(addTaskPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).addExtendTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddTaskInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(AddTaskInfoBean bean) {
                        listener.onSuccess(bean,addTaskPostBody);
                    }
                });
    }

    @Override
    public void submitChoose(String isbn, int choosePosition,String[] paths) {
        // Only isbn and choosePosition go into the mapped body; the file paths are passed
        // separately to submitOffline, so the body handed to onSuccess does not record them.
        final SubmitOfflinePostBody body=new SubmitOfflinePostBody(context,isbn,choosePosition);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class).submitOffline(map,paths)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean bean) {
                        listener.onSuccess(bean, body);
                    }
                });
    }

    /**
     * Replaces any earlier listener; call it before issuing requests so their responses have a
     * receiver.
     */
    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }
}
