/*
 * Passes export-record requests to an ExportRecordModle it creates and listens to, and hands each
 * reply to the view by request body type: export records and the generic subject branch both
 * deliver lists, while sending an email delivers a Boolean. Failures go first to the base handler
 * and then to the view's error callback.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.ExportRecordPostBody;
import cn.melnetra.android.common.post.GetSendEmailPostBody;
import cn.melnetra.android.student.reconstruct.model.ExportRecordModle;
import cn.melnetra.android.student.reconstruct.model.IExportRecordModle;
import cn.melnetra.android.student.reconstruct.view.IExportRecordView;

import java.util.List;

public class ExportRecordPresenter extends StudentPresenter {

    private IExportRecordModle modle;
    private IExportRecordView iExportRecordView;
    private Context context;

    public ExportRecordPresenter(Context context, IExportRecordView iExportRecordView) {
        this.context = context;
        this.iExportRecordView = iExportRecordView;
        modle = new ExportRecordModle(context);
        modle.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // 根据不同的请求请求数据
        if (postBody instanceof ExportRecordPostBody) {
            List subjectBeanList= (List) result;
            iExportRecordView.subjectBeanFits(subjectBeanList);
        } else if (postBody instanceof GetSendEmailPostBody) {
            Boolean a= (Boolean) result;
            iExportRecordView.getEmailSend(a);
        } else if (postBody instanceof BasePostBody) {
            List subjectBeanList = (List) result;
            iExportRecordView.getSubjectBean(subjectBeanList);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        iExportRecordView.error(message);
    }

    /**
     * 共享地址
     */
    public void getShareList(String questionId, int examPosition){
        modle.getQuestionReason( questionId,examPosition);
    }

    public void getSubjectBean(String id){
        modle.getSubjectBean( id);
    }

    /**
     * 发送邮件
     */
    public void getEmailSend(String resourceId,String string){
        modle.getEmailSend( resourceId,string);
    }
}
