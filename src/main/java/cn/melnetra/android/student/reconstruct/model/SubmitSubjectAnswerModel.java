/*
 * Sends a student's answers to the server. submitSubjectAnswer posts chosen options and
 * modifySubjectiveAnswer posts edited text with images; both return the updated list of AnswerInfo
 * with its request body to the listener on the main thread, or the error message to onFail. setLog
 * posts a text line to a test endpoint and ignores its result and any error. Each call reads the
 * token from preferences at call time.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.post.ModifyAnswerPostBody;
import cn.melnetra.android.common.post.SubmitSubjectPostBody;
import cn.melnetra.android.common.post.teacher.SetLogPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>描述：提交客观题答案的Model类</p>
 */
public class SubmitSubjectAnswerModel implements ISubmitSubjectAnswerModel {
    /**
     * Used by the two answer methods only; it must be set before either response arrives, while
     * setLog never touches it.
     */
    private ConenectionListener listener;
    private Context context;

    public SubmitSubjectAnswerModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void submitSubjectAnswer(String taskId, String questionId, String[] option, String type) {
        // The fourth body argument is an empty string; the chosen options are not in the form map
        // and go to submitOption as a separate array.
        final SubmitSubjectPostBody body = new SubmitSubjectPostBody(context,taskId,questionId,"",type);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).submitOption(paramMap,option)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<AnswerInfo> answerInfoList) {
                        listener.onSuccess(answerInfoList,body);
                    }
                });
    }

    @Override
    public void modifySubjectiveAnswer(String taskId, String questionId, String[] image, String content) {
        // The edited text goes into the body, while the images travel as a separate array next to
        // the form map.
        final ModifyAnswerPostBody body = new ModifyAnswerPostBody(context, taskId, questionId, content);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).modifyAnswer(paramMap,image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<AnswerInfo> result) {
                        // The server returns the full AnswerInfo list after the change, delivered
                        // with this body.
                        listener.onSuccess(result,body);
                    }
                });
    }

    /**
     * 连接测试接口
     * @param text
     */
    @Override
    public void setLog(String text){
        // String.valueOf turns a null text into the string "null", so a null argument is still
        // sent rather than throwing here.
        SetLogPostBody logPostBody = new SetLogPostBody(context,String.valueOf(text));
        Map<String, String> paramMap =  Util.parseBody(logPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).testVerify(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are swallowed: no listener is called, which is why setLog works
                    // even when no listener has been set.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // The server's Boolean is discarded as well, so callers get no signal that the
                    // log arrived.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }
}
