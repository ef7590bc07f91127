/*
 * Fetches the student's wrong-question data: the months that have wrong questions for a subject,
 * the wrong questions from a start time, and the not-yet-revised questions for one item. Each
 * method builds a post body, flattens it with Util.parseBody, creates a StudentService with the
 * token read from the "S_TOKEN" preference, and subscribes on the Android main thread. Results go
 * to the shared listener together with the body that produced them, so one listener can tell the
 * three replies apart by body type. setListener must run before any reply arrives, or the
 * callbacks hit a null listener.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.post.GetWrongByMonthPostBody;
import cn.melnetra.android.common.post.GetWrongMonthsPostBody;
import cn.melnetra.android.common.post.GetWrongQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class WrongWaitModel implements IWrongWaitModel {
    private Context context;
    /**
     * Set only through setListener. All three requests share it, and each callback reads it on the
     * main thread.
     */
    private ConenectionListener listener;

    public WrongWaitModel(Context context){
        this.context = context;
    }
    @Override
    public void setListener(ConenectionListener listener) {
        this.listener =  listener;
    }

    @Override
    public void getMonths(int subject) {
        final GetWrongMonthsPostBody monthsPostBody = new GetWrongMonthsPostBody(context, subject);
        Map<String, String> map = Util.parseBody(monthsPostBody);
        // The token is read again on every call, so a token saved after construction is used by
        // the next request.
        final StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class);
        service.getMonths(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TimeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is forwarded, and it may be null for exceptions built
                        // without one. The listener receives the stored context, not one from the
                        // caller.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<TimeBean> timeBeen) {
                        // Passing the final body object lets the presenter match this reply with
                        // instanceof GetWrongMonthsPostBody.
                        listener.onSuccess(timeBeen,monthsPostBody);
                    }
                });
    }

    @Override
    public void getWrongByMonth( String startTime,int subjectId, int status, int type, int getCache,int typeId) {
        // The trailing argument is always 0 here; every other field comes straight from the
        // caller.
        final GetWrongByMonthPostBody wrongByMonthPostBody = new GetWrongByMonthPostBody(context,startTime
                , subjectId,status, type, getCache, typeId, 0);
        Map<String, String> map = Util.parseBody(wrongByMonthPostBody);
        final StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class);
        service.getWrongByMonth(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                        listener.onSuccess(questionBeanBaseListBean,wrongByMonthPostBody);
                    }
                });
    }

    @Override
    public void getWrongQuestion( String uuid,int subject,int type,int status) {
        final GetWrongQuestionPostBody bodyInter = new GetWrongQuestionPostBody(context,uuid,subject,type,status,0);
        Map<String, String> map = Util.parseBody(bodyInter);
        final StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class);
        // The getWrongNoRevise endpoint serves getWrongQuestion, and its reply is matched by
        // bodyInter, a GetWrongQuestionPostBody.
        service.getWrongNoRevise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<QuestionBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    listener.onFail(context,e.getMessage());
                }

                @Override
                public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                    listener.onSuccess(questionBeanBaseListBean,bodyInter);
                }

        });


    }
}
