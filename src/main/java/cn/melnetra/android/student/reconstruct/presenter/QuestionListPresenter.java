/*
 * Drives a task's question list screen through QuestionListModel. It loads paged questions,
 * records votes, marks all questions right and submits offline choices, and it fetches
 * second-task, added-task and extended-task info. Each model call reports back through onSuccess
 * with the post body it used, and the instanceof chain maps that body to exactly one view
 * callback. setListener runs inside the constructor, before any of the request methods can be
 * called.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.post.GekSecondTaskPostBody;
import cn.melnetra.android.common.post.GetExtendTaskGetPostBody;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.MarkAllRightPostBody;
import cn.melnetra.android.common.post.SubmitOfflinePostBody;
import cn.melnetra.android.common.post.VoteQuestionBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.student.reconstruct.model.IQuestionListModel;
import cn.melnetra.android.student.reconstruct.model.QuestionListModel;
import cn.melnetra.android.student.reconstruct.view.IQuestionListView;

import java.util.List;

public class QuestionListPresenter  extends StudentPresenter{

    private IQuestionListView iQuestionListView;
    private IQuestionListModel questionListModel;
    private Context context;

    public QuestionListPresenter(Context context, IQuestionListView iQuestionListView) {
        this.context = context;
        this.iQuestionListView = iQuestionListView;
        questionListModel = new QuestionListModel(context);
        // Without this registration the model would have no listener, and neither onSuccess nor
        // onFail would be reached.
        questionListModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetQuestionListByTaskIdBody){
            List beanList = (List) o;
            iQuestionListView.showData(beanList);
        }else if (postBody instanceof VoteQuestionBody){
            StingResult result = (StingResult) o;
            iQuestionListView.updateList(result);
        }else if (postBody instanceof MarkAllRightPostBody){
            // MarkAllRightPostBody and SubmitOfflinePostBody replies carry nothing the view reads,
            // so o is ignored and only the completion is signalled.
            iQuestionListView.markAllRightSuccess();
        }else if (postBody instanceof SubmitOfflinePostBody){
            iQuestionListView.submitFinish();
        }else if (postBody instanceof GekSecondTaskPostBody){
            ExtendTaskBean bean=(ExtendTaskBean)o;
            iQuestionListView.checkTask(bean);
        }else if (postBody instanceof addTaskPostBody){
            AddTaskInfoBean bean= (AddTaskInfoBean) o;
            iQuestionListView.GeneralSituation(bean);
        }else if (postBody instanceof GetOfflineTaskPostBody){
            AddTaskInfoBean bean= (AddTaskInfoBean)o;
            iQuestionListView.GeneralSituation(bean);
        }else if (postBody instanceof GetExtendTaskGetPostBody){
            AddTaskInfoBean bean= (AddTaskInfoBean) o;
            iQuestionListView.ExtendTask(bean);
        }
    }


    @Override
    public void onFail(Context context, String msg) {
        // error() runs on the view first, and then the base class shows a toast or, for an expired
        // login, restarts at InitActivity.
        iQuestionListView.error();
        super.onFail(context, msg);
    }

    public void loadQuestionList(Context context, String id, int type, int page) {
        questionListModel.loadQuestionList(context, id, type, page);
    }

    public void voteQuestion(String id, String votedId, String vote) {
        questionListModel.voteQuestion(id,votedId,vote);
    }

    public void markAllRight(String id) {
        questionListModel.markAllRight(id);
    }

    public void submitChoose(String taskId, List<String> list, int i) {
        // Copies the selected IDs into an array sized to the list, so a list of 3 IDs becomes a
        // String[3]. The model takes i before the IDs, so its argument order differs from this
        // method's.
        String[] ids = list.toArray(new String[list.size()]);
        questionListModel.submitChoose(taskId, i, ids);
    }

    public void checkTask(String questionId,String seriesId){
        questionListModel.checkTask(questionId,seriesId);
    }

    public void extendTaskGet(String seriesId){
        questionListModel.extendTaskGet(seriesId);
    }

    public void addTask(String taskId){
        questionListModel.addTask(taskId);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
