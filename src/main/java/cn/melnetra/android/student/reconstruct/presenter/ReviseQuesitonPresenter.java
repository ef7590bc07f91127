/*
 * Backs the revise-question screen through ReviseQuestionModel. Its requests cover submitting a
 * revision, wrong-answer reasons, marked knowledge points, task info, question content, a new
 * question, follow status, the wrong-reason and knowledge check configuration, and previously
 * chosen wrong reasons. Each public method forwards to the model, which calls onSuccess with its
 * post body. The instanceof chain then casts the result to the type that request yields and passes
 * it to one view method. Errors use StudentPresenter's default handling unchanged.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.CheckWrongReasonAndKnowledge;
import cn.melnetra.android.common.post.GetChoosedWrongReasonBody;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetNewQuestionBody;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.student.reconstruct.model.IReviseQuestionModel;
import cn.melnetra.android.student.reconstruct.model.ReviseQuestionModel;
import cn.melnetra.android.student.reconstruct.view.IReviesQuestionView;

import java.util.List;

public class ReviseQuesitonPresenter extends StudentPresenter {

    private IReviesQuestionView iReviesQuestionView;
    private IReviseQuestionModel iReviseQuestionModel;
    private Context context;

    public ReviseQuesitonPresenter(Context context, IReviesQuestionView iReviesQuestionView) {
        this.context = context;
        this.iReviesQuestionView = iReviesQuestionView;
        iReviseQuestionModel = new ReviseQuestionModel(context);
        // The listener must be set here because the model is built without a reference to this
        // presenter.
        iReviseQuestionModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof SubmitRevisePostBody){
            // The result is unboxed from Boolean, so a null result throws NullPointerException
            // here instead of reaching the view as false.
            boolean isSuccess = (Boolean) o;
            iReviesQuestionView.submitReviseSuccess(isSuccess);
        }else if (postBody instanceof GetQuestionReasonBody){
            List reasonLists = (List) o;
            iReviesQuestionView.showReasons(reasonLists);
        }else if (postBody instanceof GetChoosedPointPostBody){
            List points = (List) o;
            iReviesQuestionView.showPoints(points);
        }else if (postBody instanceof GetKnowledgePostBody){
            List knowledgeList = (List) o;
            iReviesQuestionView.showKnowledge(knowledgeList);
        }else if (postBody instanceof addTaskPostBody){
            // Here addTaskPostBody is cast to TaskInfoBean, while QuestionListPresenter casts the
            // same body type to AddTaskInfoBean. The cast in each presenter must match what its
            // own model returns.
            TaskInfoBean bean = (TaskInfoBean) o;
            iReviesQuestionView.getTaskInfo(bean);
        }else if (postBody instanceof GetQuestionContentBody){
            QuestionBean bean = (QuestionBean) o;
            iReviesQuestionView.getQuestionInfo(bean);
        }else if (postBody instanceof CheckWrongReasonAndKnowledge){
            CheckConfigResult result = (CheckConfigResult) o;
            iReviesQuestionView.getCheckConfigResult(result);
        }else if (postBody instanceof GetQUestionIsFollowBody){
            FollowResult result = (FollowResult) o;
            iReviesQuestionView.getQuestionIsFollow(result);
        }else if (postBody instanceof GetNewQuestionBody){
            // GetQuestionContentBody and GetNewQuestionBody both yield a QuestionBean, but they
            // reach different view callbacks, getQuestionInfo and getNewQuestion.
            QuestionBean bean = (QuestionBean) o;
            iReviesQuestionView.getNewQuestion(bean);
        }else if (postBody instanceof GetChoosedWrongReasonBody){
            List ids = (List) o;
            iReviesQuestionView.getChoosedWrongReason(ids);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void submitRevise(String quesitonId, String seriesId, String self, String point,
                             String[] urls, String[] ids, String text, String tag, String restore_switch) {
        // Sends all revision fields in one model call. The reply arrives as a Boolean under
        // SubmitRevisePostBody and ends in submitReviseSuccess.
        iReviseQuestionModel.submitRevise(quesitonId, seriesId, self, point, ids, urls, text, tag, restore_switch);
    }

    public void getQuestionReason(String quesitonId, String id) {
        iReviseQuestionModel.getQuestionReason(quesitonId, id);
    }

    public void getChoosePoint(String questionId, String seriesId) {
        iReviseQuestionModel.getMarkedKnowledgePoint(questionId, seriesId);
    }

    public void getQuestion(String questionId, String oid){
        iReviseQuestionModel.getQuestion(questionId,oid);
    }

    public void getQuestionIsFollow(String questionId){
        iReviseQuestionModel.getQuestionIsFollow(questionId);
    }

    public void checkWrongReasonAndKnowledge(String classId,String questionId,String taskId){
        iReviseQuestionModel.checkWrongReasonAndKnowledge(classId,questionId,taskId);
    }

    public void getChoosedWrongReason(List<AnswerInfo> answerInfos, String classId){
        // Passes the whole answer list together with the class ID. The resulting list comes back
        // under GetChoosedWrongReasonBody and reaches getChoosedWrongReason on the view.
        iReviseQuestionModel.getChoosedWrongReason(answerInfos,classId);
    }

    public void getNewQuestion(String questionId,String oid){
        iReviseQuestionModel.getNewQuestion(questionId,oid);
    }

    public void getTaskInfo(String taskId){
        iReviseQuestionModel.getTaskInfo(taskId);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
