/*
 * Connects a question-detail screen to its model. The view asks for a question's content, its
 * wrong-answer reasons or its chosen knowledge points, and the model runs the request. The model
 * then calls onSuccess with the post body it sent, and the presenter casts the result and hands it
 * to the matching view method. Failures fall through to StudentPresenter's shared toast and
 * re-login handling.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.student.reconstruct.model.IQUestionDetailModel;
import cn.melnetra.android.student.reconstruct.model.QUestionDetailModel;
import cn.melnetra.android.student.reconstruct.view.IQuestionDetailView;

import java.util.List;

public class QuestionDetailPresenter extends StudentPresenter {

    private IQuestionDetailView view;
    private IQUestionDetailModel model;
    private Context context;

    public QuestionDetailPresenter(Context context, IQuestionDetailView view) {
        this.context = context;
        this.view = view;
        // The model receives this presenter through its constructor, so results reach onSuccess
        // without a separate setListener call.
        model = new QUestionDetailModel(context, this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // The request's post body type, not the result, picks the branch. A body of any other type
        // is ignored, and a result of the wrong runtime type throws ClassCastException at the
        // cast.
        if (postBody instanceof GetQuestionReasonBody){
            List list = (List) o;
            view.showQuestionReason(list);
        }else if(postBody instanceof GetKnowledgePostBody){
            List list = (List) o;
            view.loadChoosedPoint(list);
        }else if (postBody instanceof GetQuestionContentBody){
            QuestionBean bean = (QuestionBean) o;
            view.showQuestion(bean);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getQuestionReason(String quesitonId, String id) {
        model.getQuestionReason(quesitonId, id);
    }

    public void getChoosePoint(String questionId) {
        model.getChoosedPoint(questionId);
    }

    public void getQuestionDetail(String questionId, String seriesId, String pic_type) {
        model.getQuestionDetail(questionId, seriesId, pic_type);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
