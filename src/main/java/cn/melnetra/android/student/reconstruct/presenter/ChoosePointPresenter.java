/*
 * Lets the student pick knowledge points: it loads all points for a subject and type, then submits
 * either a revision or a plain choice through ChoosePointModel. Replies come back through
 * onSuccess and are routed by post body type. Both kinds of submission end in the same
 * submitFinish call, so the view cannot tell them apart.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetAllPointsPostBody;
import cn.melnetra.android.common.post.SubmitChoosedPointPostBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.student.reconstruct.model.ChoosePointModel;
import cn.melnetra.android.student.reconstruct.model.IChoosePointModel;
import cn.melnetra.android.student.reconstruct.view.IChoosePointView;

import java.util.List;

public class ChoosePointPresenter extends StudentPresenter {

    private IChoosePointView iChoosePointView;
    private Context context;
    private IChoosePointModel iChoosePointModel;

    public ChoosePointPresenter(Context context, IChoosePointView iChoosePointView) {
        this.context = context;
        this.iChoosePointView = iChoosePointView;
        this.iChoosePointModel = new ChoosePointModel(context);
        // Registered right after creation so that the model's replies reach this presenter.
        this.iChoosePointModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if (postBody instanceof GetAllPointsPostBody) {
            // A raw List, so the element type is whatever the model delivered.
            List allTag = (List) result;
            iChoosePointView.showAllPoints(allTag);
        }else if(postBody instanceof SubmitRevisePostBody){
            iChoosePointView.submitFinish();
        }else if(postBody instanceof SubmitChoosedPointPostBody){
            iChoosePointView.submitFinish();
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getAllPoints(String uuid, int subjectId, int type) {
        iChoosePointModel.getAllPoints(uuid,subjectId,type);
    }

    public void submitRevise(String qid, String uuid, String uuid1, String uuid2, String[] tag, String[] pointTagId) {
        // tag and pointTagId swap places here: the model receives pointTagId before tag, so
        // callers must follow this presenter's order.
        iChoosePointModel.submitRevise(qid,uuid,uuid1,uuid2,pointTagId,tag);
    }

    public void submitChoosed(String s, int subjectId, String uuid, String qid, String[] pointTagId) {
        iChoosePointModel.submitChoose(s,subjectId,uuid,qid,pointTagId);
    }
}
