/*
 * Connects the add-tag screen to AddTagModel: the public methods forward user input to the model,
 * and the model's replies come back through onSuccess. onSuccess picks the view callback from the
 * type of post body that made the request. The presenter handles adding a knowledge point, adding
 * a wrong reason and loading recommendations for either, and leaves failures to StudentPresenter.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.AddKnowledgePostBody;
import cn.melnetra.android.common.post.AddWrongReasonPostBody;
import cn.melnetra.android.common.post.GetRecommendPostBody;
import cn.melnetra.android.common.post.GetRecommendReasonPostBody;
import cn.melnetra.android.student.reconstruct.model.AddTagModel;
import cn.melnetra.android.student.reconstruct.model.IAddTagModel;
import cn.melnetra.android.student.reconstruct.view.IAddTagView;

import java.util.List;

public class AddTagPresenter extends StudentPresenter{

    private IAddTagModel iAddTagModel;
    private Context context;
    private IAddTagView iAddTagView;
    public AddTagPresenter(Context context, IAddTagView iAddTagView){
        this.context = context;
        this.iAddTagView = iAddTagView;
        this.iAddTagModel = new AddTagModel(context);
        // Registering in the constructor means no request can be sent before the model has a
        // listener.
        this.iAddTagModel.setListener(this);
    }

    /**
     * Only starts the request; the created KnowleageBean arrives later in onSuccess and goes to
     * addSuccess.
     */
    public void addknowledge(String uuid, int subjectId,int type,int getCache, String knowledgeName){
        iAddTagModel.addKonwledge(uuid,subjectId,type,getCache,knowledgeName);


    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // The first matching branch wins, and a body of any other type is ignored. The casts are
        // unchecked, so a result of another type throws ClassCastException here.
        if(postBody instanceof GetRecommendPostBody){
            // Both recommendation requests deliver names (List<String>) to the same saveRecommend.
            List<String> allTag = (List<String>) result;
            iAddTagView.saveRecommend(allTag);
        }else if(postBody instanceof AddKnowledgePostBody){
            KnowleageBean knowleageBean = (KnowleageBean) result;
            iAddTagView.addSuccess(knowleageBean);
        }else if(postBody instanceof GetRecommendReasonPostBody){
            List<String> allReason = (List<String>) result;
            iAddTagView.saveRecommend(allReason);
        }else if(postBody instanceof AddWrongReasonPostBody){
            WrongReasonBean wrongReasonBean = (WrongReasonBean) result;
            iAddTagView.addWrongReasonSuccess(wrongReasonBean);
        }
    }
    /**
     * Replies without a body are dropped.
     */
    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getAllRecommend(String uuid, int subjectId) {
        iAddTagModel.getRecommend(uuid,subjectId);
    }

    public void getRecommendReason(String uuid, int subjectId) {
        iAddTagModel.getRecommendReason(uuid,subjectId);
    }

    public void addWrongReason( String uuid,int subjectId,int type,int status,int wrongType,String tag,int getCache){
        iAddTagModel.addWrongReason(uuid,subjectId,type,status,wrongType,tag,getCache);

    }
}
