/*
 * Requests revised questions for a student and subject, filtered by a difficulty range and a
 * correct flag, through a WrongRevisedModel. It gives the returned List to the view's
 * loadQuestion. Constructing it registers the presenter as the model's listener.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetRevisedQuestionPostBody;
import cn.melnetra.android.student.reconstruct.model.IWrongRevisedModel;
import cn.melnetra.android.student.reconstruct.model.WrongRevisedModel;
import cn.melnetra.android.student.reconstruct.view.IWrongRevisedView;

import java.util.List;

public class WrongRevisedPresenter extends StudentPresenter{

    private IWrongRevisedModel model;
    private Context context;
    private IWrongRevisedView view;

    public WrongRevisedPresenter(Context context, IWrongRevisedView view) {
        this.context = context;
        this.view = view;
        model = new WrongRevisedModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Only GetRevisedQuestionPostBody replies are handled. The result is passed on as a raw
        // List, so its element type is not checked here.
        if(body instanceof GetRevisedQuestionPostBody){
            List list = (List)result;
            view.loadQuestion(list);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getRevisedQuestion(String studentId, int subjectId, int difficltyLow, int difficltyHigh, int correct){
        model.getRevisedQuestion(studentId,subjectId,difficltyLow,difficltyHigh,correct);
    }

}
