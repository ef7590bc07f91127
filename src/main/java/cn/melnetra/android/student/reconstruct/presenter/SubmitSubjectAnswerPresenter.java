/*
 * Relays a student's answer submissions and subjective-answer modifications from the view to a
 * SubmitSubjectAnswerModel. It routes each reply back to the view according to the class of the
 * request body that arrives with it. The constructor builds the model and registers this presenter
 * as its listener, so results of the public methods come back through onSuccess or onFail.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.ModifyAnswerPostBody;
import cn.melnetra.android.common.post.SubmitSubjectPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.reconstruct.model.ISubmitSubjectAnswerModel;
import cn.melnetra.android.student.reconstruct.model.SubmitSubjectAnswerModel;
import cn.melnetra.android.student.reconstruct.view.ISubmitSubjectAnswerView;

import java.util.List;

public class SubmitSubjectAnswerPresenter extends StudentPresenter {
    private ISubmitSubjectAnswerModel iSubmitSubjectAnswerModel;
    private Context context;
    private ISubmitSubjectAnswerView iSubmitSubjectAnswerView;

    public SubmitSubjectAnswerPresenter(Context context,ISubmitSubjectAnswerView iSubmitSubjectAnswerView) {
        this.context = context;
        this.iSubmitSubjectAnswerView = iSubmitSubjectAnswerView;
        // Each presenter builds its own model from the same context it keeps for toasts.
        iSubmitSubjectAnswerModel = new SubmitSubjectAnswerModel(context);
        iSubmitSubjectAnswerModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Dispatch is by the body's runtime class: a submit reply goes to submitSuccess, a modify
        // reply to modifySuccess, and any other body is dropped. Both branches need a List result,
        // or the cast throws ClassCastException.
        if(body instanceof SubmitSubjectPostBody){
            List bodies = (List)result;
            iSubmitSubjectAnswerView.submitSuccess(bodies);
        }else if(body instanceof ModifyAnswerPostBody){
            // The toast appears before the view is updated, and only on the modify path; submits
            // show no toast here.
            Util.toastString(context, "修改答案成功");
            List judgments = (List)result;
            iSubmitSubjectAnswerView.modifySuccess(judgments);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void submitSubjectAnswer(final String taskId,final String  subjectId, final String [] answer, final String  objectiveAnswer){
        iSubmitSubjectAnswerModel.submitSubjectAnswer(taskId,subjectId,answer,objectiveAnswer);
    }

    public void setLog(String log){
        iSubmitSubjectAnswerModel.setLog(log);
    }

    public void modifySubjectivieAnswer(final String taskId,final String  subjectId, final String [] answer, final String  objectiveAnswer){
        iSubmitSubjectAnswerModel.modifySubjectiveAnswer(taskId,subjectId,answer,objectiveAnswer);
    }
}
