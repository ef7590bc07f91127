/*
 * Lets the student pick wrong reasons: it loads the reasons for a subject and entry point, then
 * submits either a revision or a choice through ChooseReasonModel. onSuccess routes each reply by
 * post body type. Both submissions call submitFinish, so the view cannot tell them apart, and
 * failures go to StudentPresenter.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetAllReasonsPostBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.student.reconstruct.model.ChooseReasonModel;
import cn.melnetra.android.student.reconstruct.model.IChooseReasonModel;
import cn.melnetra.android.student.reconstruct.view.IChooseReasonView;

import java.util.List;

public class ChooseReasonPresenter extends StudentPresenter {

    private IChooseReasonView iChooseReasonView;
    private Context context;
    private IChooseReasonModel iChooseReasonModel;

    public ChooseReasonPresenter(Context context, IChooseReasonView iChooseReasonView) {
        this.context = context;
        this.iChooseReasonView = iChooseReasonView;
        this.iChooseReasonModel = new ChooseReasonModel(context);
        this.iChooseReasonModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if (postBody instanceof GetAllReasonsPostBody) {
            List reasons = (List) result;
            iChooseReasonView.showReason(reasons);
        }else if(postBody instanceof SubmitRevisePostBody){
            iChooseReasonView.submitFinish();
        }else if(postBody instanceof SubmitChoosedPostBody){
            iChooseReasonView.submitFinish();
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void loadReasons(String uuid, int subjectId, int type, int doMainType, int entranceType) {
        // All five values go to the model unchanged; the reply arrives later as a List passed to
        // showReason.
        iChooseReasonModel.loadReasons(uuid,subjectId,type,doMainType,entranceType);
    }

    public void submitRevise(String qid, String uuid, String uuid1, String uuid2, String[] tag, String[] pointTagId) {
        // As in the point picker, tag and pointTagId are swapped on the way to the model, which
        // takes pointTagId first.
        iChooseReasonModel.submitRevise(qid,uuid,uuid1,uuid2,pointTagId,tag);
    }

    public void submitChoosed(String uuid, String studentId, String s, String qid, String[] pointTagId) {
        iChooseReasonModel.submitChoose(uuid,studentId,s,qid,pointTagId);
    }
}
