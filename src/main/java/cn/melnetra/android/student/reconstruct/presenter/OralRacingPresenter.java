/*
 * Handles an oral-racing task: answers to single questions, a final bulk submission and a
 * competition request go to an OralRacingModel that has this presenter as listener. Replies are
 * told apart by body type: option submission yields a list for submitCompleted, homework
 * submission triggers submitAllCompleted with no data, and the competition request yields a
 * String. Failures reach both the base handler and the view's onFail.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.SubmitHomeworkPostBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.common.post.TaskCompetitionPostbody;
import cn.melnetra.android.student.reconstruct.model.IOralRacingModel;
import cn.melnetra.android.student.reconstruct.model.OralRacingModel;
import cn.melnetra.android.student.reconstruct.view.IOralRacingView;

import java.util.List;

public class OralRacingPresenter extends StudentPresenter {
    private IOralRacingModel model;
    private IOralRacingView view;
    private Context context;
    public OralRacingPresenter(Context context, IOralRacingView view) {
        this.context = context;
        this.view = view;
        model = new OralRacingModel(context);
        model.setListener(this);
    }
    public void  submitAnswer(String taskId, String questionId, String answer, String imageUrlList){
        model.submitAnswer( taskId,  questionId,  answer,  imageUrlList);
    }
    public void  submitAllAnswer( String imageUrlList,  int taskType){
        model.submitAllAnswer(  imageUrlList,  taskType);
    }

    public void taskCompetition(String taskId) {
        model.taskCompetition( taskId);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if(postBody instanceof SubmitOptionPostBody) {
            List order=(List)result;
            view.submitCompleted(order);
        }else if(postBody instanceof SubmitHomeworkPostBody) {
            view.submitAllCompleted();
        } else if(postBody instanceof TaskCompetitionPostbody){
            // The result must be a String here; any other type throws ClassCastException from this
            // callback.
            String re=(String)result;
            view.taskCompetition(re);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        view.onFail(message);
    }

    /**
     * Empty; replies with no request body reach neither view callback.
     */
    @Override
    public void onSuccess(Object result) {
    }
}
