/*
 * Backs the export confirmation screen through ConfirmTheExportModle: it loads an export record's
 * questions, sends updated question ids, fetches offline tasks, and emails either the export or an
 * offline task. Each reply returns through onSuccess and reaches the view method that matches its
 * post body type. Both email requests report through the same getEmailSend, so the view sees only
 * a Boolean either way.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.GetExportRecordldPostBody;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.bean.GetSendOfflineTaskEmailPostBody;
import cn.melnetra.android.common.post.GetSendEmailPostBody;
import cn.melnetra.android.common.post.UpdateQuestionIdsPostBody;
import cn.melnetra.android.student.reconstruct.model.ConfirmTheExportModle;
import cn.melnetra.android.student.reconstruct.model.IConfirmTheExportModle;
import cn.melnetra.android.student.reconstruct.view.IConfirmTheExportView;

import java.util.List;

public class ConfirmTheExportPresenter extends StudentPresenter {

    private Context context;
    private IConfirmTheExportView iExportRecordView;
    private IConfirmTheExportModle modle;

    public ConfirmTheExportPresenter(Context context, IConfirmTheExportView iExportRecordView) {
        this.context = context;
        this.iExportRecordView = iExportRecordView;
        modle = new ConfirmTheExportModle(context);
        modle.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        // Unlike the sibling presenters, replies without a body are passed on to StudentPresenter.
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if (postBody instanceof GetExportRecordldPostBody) {
            BaseListBean data = (BaseListBean) result;
            iExportRecordView.getData(data);
        } else if (postBody instanceof UpdateQuestionIdsPostBody) {
            // The Boolean is passed as is, not unboxed, so a null result reaches the view as null.
            Boolean recordId = (Boolean) result;
            iExportRecordView.getUpdateQuestionIds(recordId);
        } else if (postBody instanceof GetSendEmailPostBody) {
            Boolean emainSend = (Boolean) result;
            iExportRecordView.getEmailSend(emainSend);
        }else if(postBody instanceof GetSendOfflineTaskEmailPostBody) {
            Boolean emainSend = (Boolean) result;
            iExportRecordView.getEmailSend(emainSend);
        }else if(postBody instanceof GetOfflineTaskPostBody){
            List offTaskData = (List) result;
            iExportRecordView.offlineTaskData(offTaskData);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getData(String uuid, String recordId, int getCache) {
        // getData sends the model's getQuestionReason request; the reply is not returned here but
        // arrives later in onSuccess.
        modle.getQuestionReason(uuid, recordId, getCache);
    }

    public void getUpdateQuestionIds(String uuid, String[] outIds) {
        modle.getUpdateQuestionIds(uuid,outIds);
    }

    public void getEmailSend(String uuid, String email) {
        modle.getEmailSend(uuid,email);
    }
    /**
     * sortTypes is a single string passed unchanged, and the reply, a raw List, goes to
     * offlineTaskData.
     */
    public void getOfflineTask(String uuid,String  sortTypes){
        modle.getOfflineTask(uuid, sortTypes);
    }

    public void OfflineTaskEmailSend(String uuid,String email){
        modle.sendOfflineTaskEmail(uuid,email);
    }
}
