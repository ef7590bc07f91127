/*
 * Routes the replies of the expanded-practice model to its view. The constructor builds an
 * ExpandPracticeModel and registers this presenter as its listener, the public methods pass
 * requests to that model, and onSuccess(result, postBody) picks the view callback from the runtime
 * type of the request body. Feedback requests yield a Boolean, offline-task and export-record
 * requests both feed getLoadQuestionBean with a list, and any other body sends its list to
 * getquestionFeedbackBean.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.post.GetQuestionFeedbackPostBody;
import cn.melnetra.android.student.reconstruct.model.ExpandPracticeModel;
import cn.melnetra.android.student.reconstruct.model.IExpandPracticeModel;
import cn.melnetra.android.student.reconstruct.view.IExpandPracticeView;

import java.util.List;

public class ExpandPracticePresenter extends StudentPresenter {

    private IExpandPracticeModel model;
    private IExpandPracticeView iExpandPracticeView;
    private Context context;

    public ExpandPracticePresenter(Context context, IExpandPracticeView iExpandPracticeView) {
        this.context = context;
        this.iExpandPracticeView = iExpandPracticeView;
        // The model must exist and have this listener before any request method is called, since
        // every reply comes back through onSuccess or onFail.
        model = new ExpandPracticeModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // 根据不同的请求请求数据
        if (postBody instanceof GetQuestionFeedbackPostBody) {
            Boolean b = (Boolean) result;
            iExpandPracticeView.getFeedbackResults(b);
        }else if(postBody instanceof GetOfflineTaskPostBody){
            List list = (List) result;
            iExpandPracticeView.getLoadQuestionBean(list);
        }else if(postBody instanceof GetExportRecordIdPostBody){
            List plist = (List) result;
            iExpandPracticeView.getLoadQuestionBean(plist);
        }else if(postBody instanceof BasePostBody){
            List plist = (List) result;
            iExpandPracticeView.getquestionFeedbackBean(plist);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    //获取题目列表-知识点
    public void loadQuestionsByKnowledgeId(String knowledgeId){
        model.loadQuestionsByKnowledge(knowledgeId);
    }

    public void test(String id, int pageIndex, String subject) {
        model.test(id,pageIndex,subject);
    }

    public void submitOpinions(String questionId, String reasonID, String email,String string) {
        model.submitOpinions(questionId, reasonID, email,string);
    }

    public void questionFeedback() {
        model.questionFeedback();
    }

}
