/*
 * Drives the online question screen: it creates an OnlineQuestionModel and listens to it, passes
 * on loading, answering, homework submission, task overview, voting and task extension requests,
 * and routes each reply to a specific view method by the type of the request body. Voting keeps
 * state between call and reply: voteQuestion stores the comment text, and the reply to a
 * VoteQuestionBody hands that stored text to voteSuccess. Every failure goes to the base handler
 * and then to showError.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.post.GekSecondTaskPostBody;
import cn.melnetra.android.common.post.GetExtendTaskGetPostBody;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.GetTaskGeneralPostBody;
import cn.melnetra.android.common.post.SubmitHomeworkPostBody;
import cn.melnetra.android.common.post.SubmitOptionPostBody;
import cn.melnetra.android.common.post.VoteQuestionBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.student.reconstruct.model.IOnlineQuestionModel;
import cn.melnetra.android.student.reconstruct.model.OnlineQuestionModel;
import cn.melnetra.android.student.reconstruct.view.IOnlineQuestionView;

import java.util.ArrayList;
import java.util.List;

public class OnlineQuestionPresenter extends StudentPresenter {
    private IOnlineQuestionModel onlineQuestionModel;
    private IOnlineQuestionView iOnlineQuestionView;
    private Context context;
    /**
     * Holds the text given to the latest voteQuestion call; if two votes overlap, both replies
     * report the most recent text.
     */
    private String voteComment;
    public OnlineQuestionPresenter(Context context, IOnlineQuestionView iOnlineQuestionView) {
        this.context = context;
        this.iOnlineQuestionView = iOnlineQuestionView;
        onlineQuestionModel = new OnlineQuestionModel(context);
        onlineQuestionModel.setListener(this);
    }


    public void loadQuestionList(Context context, String taskId, int taskType, int pageSize) {
        onlineQuestionModel.getQuestionList(context, taskId, taskType, pageSize);
    }

    public void submitOption(String taskId, String taskType, String[] options, String questionId) {
        onlineQuestionModel.submitOption(taskId, taskType, options, questionId);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if(postBody instanceof GetQuestionListByTaskIdBody) {
            // The list reaches showList twice: once copied by dataConvertToItem and once exactly
            // as received.
            List questionBeans = (List) result;
            List<QuestionTypeItem> questionList = dataConvertToItem(questionBeans);
            // a full page of 20 means more may follow
            if(questionBeans.size() < 20){
                // For example 19 beans pass false and 20 or more pass true; the threshold is the
                // literal 20, not the pageSize argument of loadQuestionList.
                iOnlineQuestionView.showList(questionList, questionBeans,false);
            }else{
                iOnlineQuestionView.showList(questionList, questionBeans,true);
            }
        } else if(postBody instanceof SubmitOptionPostBody) {
            List answerBeans = (List) result;
            iOnlineQuestionView.updateList(answerBeans);
        } else if(postBody instanceof SubmitHomeworkPostBody) {
            iOnlineQuestionView.submitTaskSuccess();
        } else if(postBody  instanceof GetTaskGeneralPostBody) {
            GeneralBean generalBean = (GeneralBean)result;
            iOnlineQuestionView.showTaskGeneral(generalBean);
        }else if(postBody  instanceof VoteQuestionBody){
            // The result is not read here; the view receives the stored comment instead.
            iOnlineQuestionView.voteSuccess(voteComment);
        }else if(postBody  instanceof GekSecondTaskPostBody){
            ExtendTaskBean bean= (ExtendTaskBean) result;
            iOnlineQuestionView.checkTask(bean);
        }else if(postBody instanceof addTaskPostBody){
            // This branch and the next both cast to AddTaskInfoBean; only the body type decides
            // whether GeneralSituation or ExtendTask is called.
            AddTaskInfoBean addtask=(AddTaskInfoBean)result;
            iOnlineQuestionView.GeneralSituation(addtask);
        }else if(postBody instanceof GetExtendTaskGetPostBody){
            AddTaskInfoBean addtask=(AddTaskInfoBean)result;
            iOnlineQuestionView.ExtendTask(addtask);
        }
    }
    /**
     * Copies elements one by one into a new raw ArrayList without converting them, so each
     * QuestionBean is returned as a QuestionTypeItem entry through an unchecked assignment; an
     * empty input gives an empty list.
     */
    private List<QuestionTypeItem> dataConvertToItem(List<QuestionBean> list) {
        List items = new ArrayList<>();
        for (int i = 0; i < list.size();i++){
            items.add(list.get(i));
        }
        return items;
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        iOnlineQuestionView.showError(message);
    }

    public void submitHomework(String taskId, String answerText, int taskType, String picUrls) {
        onlineQuestionModel.submitHomework(taskId, answerText, taskType, picUrls);
    }

    public void getTaskGeneral(String token) {
        onlineQuestionModel.getTaskGeneral(token);
    }
    //评论
    public void voteQuestion(String reamin,String token, String s) {
        // Stored before the request is sent so the value is in place when the reply reaches
        // onSuccess.
        this.voteComment=s;
        onlineQuestionModel.voteQuestion(reamin,token, s);
    }

    public void checkTask(String taskId, String remain) {
        onlineQuestionModel.checkTask(taskId, remain);
    }

    public void addTask(String taskId) {
        onlineQuestionModel.addTask(  taskId);
    }

    public void extendTaskGet(String taskId) {
        onlineQuestionModel.extendTaskGet(  taskId);
    }

    /**
     * Empty; replies without a request body are ignored.
     */
    @Override
    public void onSuccess(Object result) {
    }
}
