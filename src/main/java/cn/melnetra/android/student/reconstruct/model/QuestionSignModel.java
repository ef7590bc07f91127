/*
 * Each method sends one request about a single question and reports through the shared
 * ConenectionListener. Every method builds a request body, flattens it with Util.parseBody, and
 * sends it with the S_TOKEN from shared preferences. Requests go through StudentService, except
 * getChoosedPoint, which uses TeacherService. Callbacks run on the Android main thread. Success
 * goes to onSuccess together with the body that produced it, and failure goes to onFail with the
 * context and exception message. Because several calls share a result type, the body's class is
 * what tells the listener which request finished, and setListener must run before any response
 * comes back.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.post.SignQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionSignModel implements IQuestionSignModel {
    private Context context;
    /**
     * A null listener makes any callback throw a NullPointerException; it is read when the
     * callback fires, so a later setListener also catches responses of requests already in flight.
     */
    public ConenectionListener listener;

    /**
     * Every method except getQuestionDetail and getQiniuToken uses this stored context; those two
     * use the context they are passed.
     */
    public QuestionSignModel(Context context){
        this.context = context;
    }
    @Override
    public void getQuestionDetail(final Context context,String questionId, String taskId, String taskType) {
        // The parameter context shadows the field and is used for the body, the token lookup and
        // the failure report; taskType goes into the body unchanged.
        final GetQuestionContentBody questionContentBody=new GetQuestionContentBody(context,questionId,taskId,taskType);
        Map<String,String> map=Util.parseBody(questionContentBody);
        // The token is looked up on every call, so the most recently saved S_TOKEN is used.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).getQuestionDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionBean>() {
                    // Completion is ignored; a call that completes without a value notifies
                    // nobody.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean bean) {
                        // The whole QuestionBean is forwarded with the body, which was built from
                        // the questionId, taskId and taskType of this request.
                        listener.onSuccess(bean,questionContentBody);
                    }
                });
    }

    @Override
    public void getQuestionIsFollow(String questionId) {
        final GetQUestionIsFollowBody body=new GetQUestionIsFollowBody(context,questionId);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).getQuestionIsFollow(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(FollowResult result) {
                        // The FollowResult is passed on as received; interpreting the follow state
                        // is up to the listener.
                        listener.onSuccess(result,body);
                    }
                });
    }

    @Override
    public void questionAddFollow(String questionId) {
        // Adding and removing a follow both report a Boolean, so only the body class,
        // QuestionAddFollowBody or QuestionRemoveFollowBody, tells the listener which one
        // finished.
        final QuestionAddFollowBody body=new QuestionAddFollowBody(context,questionId);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).followQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Nothing here checks the current follow state first, so a repeated add is
                        // sent again, and its Boolean, true or false, is reported through
                        // onSuccess.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void questionRemoveFollow(String questionId) {
        final QuestionRemoveFollowBody body=new QuestionRemoveFollowBody(context,questionId);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).cancelFollow(map)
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
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void getQiniuToken(final Context context) {
        // The body is built from the context alone; the upload token comes back as a QiNiuToken in
        // onSuccess.
        final QiNiuPostBody body=new QiNiuPostBody(context);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).getQNToken(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QiNiuToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QiNiuToken result) {
                        listener.onSuccess(result,body);
                    }
                });
    }

    @Override
    public void getQuestionReason(String questionId, String taskId) {
        final GetQuestionReasonBody body=new GetQuestionReasonBody(context,questionId,taskId);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).getQuestionReason(map)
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
                    public void onNext(List<WrongReasonBean> result) {
                        // The list of reasons is forwarded as received, with no filtering or check
                        // for emptiness.
                        listener.onSuccess(result,body);
                    }
                });
    }

    @Override
    public void signOfflineQuestion(String questionId, String score, String taskId, String[] paths, String[] path, String mark) {
        // score, taskId and mark go into the body, while paths and path are passed as two separate
        // arrays to signQuestion and are not part of the body handed to onSuccess.
        final SignQuestionPostBody body =new SignQuestionPostBody(context,questionId,score,taskId,mark);
        Map<String,String> map=Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class).signQuestion(map,paths,path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Double>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Double result) {
                        // Unlike the follow calls, the result here is a Double, which the listener
                        // receives boxed alongside the SignQuestionPostBody.
                        listener.onSuccess(result,body);
                    }
                });
    }

    @Override
    public void getChoosedPoint(String questionId, String subjectsId, int pointType) {
        // pointType is an int that goes into the body with the two ids before Util.parseBody turns
        // it into map entries.
        final GetChoosedPointPostBody body= new GetChoosedPointPostBody(context,questionId,subjectsId,pointType);
        Map<String,String> map=Util.parseBody(body);
        // Uses TeacherService instead of StudentService but still reads the same S_TOKEN
        // preference as every other call in this class.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(TeacherService.class).getChoosedPoint(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowleageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowleageBean> knowleageBeen) {
                        listener.onSuccess(knowleageBeen,body);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // Replaces any earlier listener; responses already on their way will go to the new one.
        this.listener = listener;
    }
}
