/*
 * Loads question lists for the student by three routes: by wrong-answer reason, by task or by
 * knowledge point. Each route goes through StuQuestionListModel, which takes this presenter as its
 * listener in its constructor. Every route's reply is a List that goes to the same showQuestion,
 * so the view cannot tell which request produced it.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetQuestionsByKnowledgePostBody;
import cn.melnetra.android.common.post.OfflineWrongQuestionPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.student.reconstruct.model.IStuQuestionListModel;
import cn.melnetra.android.student.reconstruct.model.StuQuestionListModel;
import cn.melnetra.android.student.reconstruct.view.IStuQuestionListView;

import java.util.List;

public class StuQuestionListPresenter extends StudentPresenter {

    private IStuQuestionListView view;
    private IStuQuestionListModel model;
    private Context context;

    public StuQuestionListPresenter(Context context, IStuQuestionListView view) {
        this.context = context;
        this.view = view;
        model = new StuQuestionListModel(context, this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // All three branches do the same thing and differ only in the post body type they match. A
        // body of any other type is dropped.
        if (postBody instanceof ReasonQuestionListPostBody){
            List list = (List) o;
            view.showQuestion(list);
        }else if (postBody instanceof OfflineWrongQuestionPostBody){
            List list = (List) o;
            view.showQuestion(list);
        }else if (postBody instanceof GetQuestionsByKnowledgePostBody){
            List list = (List) o;
            view.showQuestion(list);
        }

    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void loadQuestionByReason(String correctAnswerId, int status,String seriesId,int pageSize,
                                     int offset) {
        // The reason route takes both a page size and an offset. The task route takes only a page
        // size, and the knowledge route takes a page size plus a type.
        model.loadQuestionByReason(correctAnswerId,status,seriesId,pageSize,offset);
    }

    public void loadQuestionByTask(String seriesId, int type, int pageSize) {
        model.loadQuestionByTask(seriesId, type, pageSize);
    }

    public void loadQuestionsByKnowledgeId(String knowledgeId, int status, String point, int pageSize, int type) {
        model.loadQuestionsByKnowledge(knowledgeId,status,point,pageSize,type);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
