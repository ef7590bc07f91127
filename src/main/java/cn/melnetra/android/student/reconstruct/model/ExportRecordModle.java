/*
 * Lists export records for a subject page by page, emails a record to an address, and loads a
 * subject list, all through StudentService with the token stored under "S_TOKEN". Each call builds
 * a post body, maps it with Util.parseBody and observes the response on the main thread. On
 * success the result and the body go to the listener set by setListener; on failure the context
 * and the error message go to onFail. The paged call unwraps the BaseListBean and forwards only
 * its content list.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.post.ExportRecordPostBody;
import cn.melnetra.android.common.post.GetSendEmailPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 导出记录
 */
public class ExportRecordModle implements IExportRecordModle {
    private Context context;
    /**
     * Used by all three callbacks without a null check, so setListener must be called before any
     * request completes.
     */
    private ConenectionListener listener;

    public ExportRecordModle(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionReason(String subject_id , int page) {
        // subject_id and page go into ExportRecordPostBody. The interface calls this first
        // parameter recordId, but here it is placed in the body as the subject id.
        final ExportRecordPostBody body = new ExportRecordPostBody(context, subject_id, page);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .exportRecordBySunjectId(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ExportRecordBySubjectIdBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ExportRecordBySubjectIdBean> t) {
                        // Only the content list is forwarded, so the listener never sees the
                        // wrapper's other fields.
                        List<ExportRecordBySubjectIdBean> content = t.getContent();
                        listener.onSuccess(content , body);
                    }
                });
    }

    @Override
    public void getEmailSend(String recordId, String email) {
        // This is the same request as ConfirmTheExportModle.getEmailSend, and the Boolean reply is
        // forwarded unchanged with the body.
        final GetSendEmailPostBody body = new GetSendEmailPostBody(context, recordId, email);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getSendEmail(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean t) {
                        listener.onSuccess(t, body);
                    }
                });

    }

    @Override
    public void getSubjectBean(String recoder_id) {
        // Sends only the fields built by BasePostBody from the context to getWrongAnswer. The
        // reply is a list of SubjectBean.
        BasePostBody body = new BasePostBody(context);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getWrongAnswer(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context , e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubjectBean> list) {
                        listener.onSuccess(list , body);
                    }
                });
    }
}
