/*
 * Loads wrong reasons page by page and submits either a revision or a chosen reason to the student
 * service, reporting each outcome to one ConenectionListener. Each method builds a post body and
 * flattens it with Util.parseBody. It then reads the "S_TOKEN" preference and creates a
 * StudentService with that token. The call is observed on the Android main thread. Results reach
 * onSuccess together with the body, so the shared listener can tell requests apart, and errors
 * reach onFail with the exception message. File arrays are passed beside the map rather than
 * inside the body.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.GetAllReasonsPostBody;
import cn.melnetra.android.common.post.SubmitRevisePostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChooseReasonModel implements IChooseReasonModel {

    /**
     * Every request uses this listener, and each callback dereferences it without a null check, so
     * setListener has to come first.
     */
    private ConenectionListener listener;
    private Context context;

    public ChooseReasonModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadReasons(String point, int page, int stageId, int gradeId, int subjectId) {
        // Each call asks for one page; page 2, for example, is a separate request whose list
        // arrives in its own onSuccess. Merging pages is left to the listener.
        final GetAllReasonsPostBody body = new GetAllReasonsPostBody(context, point, page, stageId, gradeId, subjectId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                getAllReasons(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<WrongReasonBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonBean> wrongReasonBeen) {
                        // The page's WrongReasonBean list is forwarded as received, along with the
                        // body that holds the page number.
                        listener.onSuccess(wrongReasonBeen, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void submitRevise(String answerId, String questionId, String uId, String remake, String[] imgsFile, String[] audioFile) {
        // The three trailing body arguments are null. imgsFile and audioFile go to submitRevise as
        // separate arguments next to the map.
        final SubmitRevisePostBody body = new SubmitRevisePostBody(context, answerId, questionId, uId, remake, null, null, null);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                submitRevise(map, imgsFile, audioFile).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result is still delivered through onSuccess; onFail is reached
                        // only when the call throws.
                        listener.onSuccess(aBoolean, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @Override
    public void submitChoose(String title, String answerId, String questionId, String content, String[] files) {
        // title, answerId, questionId and content go into the body. files is sent as its own
        // argument of submitChoose.
        final SubmitChoosedPostBody body = new SubmitChoosedPostBody(context, title, answerId, questionId, content);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).
                create(StudentService.class).
                submitChoose(map, files).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean s) {
                        // The Boolean is forwarded with the body and is not checked here, so the
                        // listener has to treat false itself.
                        listener.onSuccess(s, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }


}
