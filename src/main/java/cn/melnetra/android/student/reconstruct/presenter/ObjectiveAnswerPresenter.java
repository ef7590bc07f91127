/*
 * Loads one objective question and submits chosen options through an ObjectiveAnswerModel that
 * receives this presenter in its constructor. A question-content reply is cast to QuestionBean for
 * showContent, and an option-submission reply is cast to a list for saveAnswer.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.student.reconstruct.model.IObjectiveAnswerModel;
import cn.melnetra.android.student.reconstruct.model.ObjectiveAnswerModel;
import cn.melnetra.android.student.reconstruct.view.IObjectiveAnswerView;

import java.util.List;

public class ObjectiveAnswerPresenter extends StudentPresenter {
    private IObjectiveAnswerView view;
    private IObjectiveAnswerModel model;
    private Context context;
    public ObjectiveAnswerPresenter(Context context, IObjectiveAnswerView view) {
        this.context = context;
        this.view = view;
        model = new ObjectiveAnswerModel(context,this);
    }

    /**
     * The base onSuccess is not called here, and any other body type is ignored.
     */
    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if(postBody instanceof GetQuestionContentBody) {
            QuestionBean question = (QuestionBean) result;
            view.showContent(question);
        } else if(postBody instanceof SubmitOptionPostBody) {
            List answerBeans = (List) result;
            view.saveAnswer(answerBeans);
        }
    }

    public void getQuestionDetail(String taskId, String taskType, String questionId) {
        model.getQuestionDetail(taskId, taskType, questionId);
    }

    public void submitOption(String taskId, String taskType, String[] options, String questionId) {
        model.submitOption(taskId, taskType, options, questionId);
    }

    /**
     * Failures go only to the base handler; nothing in this class tells the view about them.
     */
    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * Empty, so replies delivered without a request body are dropped.
     */
    @Override
    public void onSuccess(Object result) {
    }
}
