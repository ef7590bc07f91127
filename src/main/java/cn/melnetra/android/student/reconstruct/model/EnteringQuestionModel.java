/*
 * Loads one page of questions for a subject, with scope and sort values, from
 * StudentService.getEnteringQuestion, using the token stored under "S_TOKEN". Unlike the other
 * models, this one receives its listener through the constructor, and setListener leaves it
 * unchanged. On success only the content list of the returned BaseListBean is forwarded, together
 * with the request body. On error the message goes to onFail.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetEnteringQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EnteringQuestionModel implements IEnteringQuestionModel {
    private Context context;
    private ConenectionListener listener;

    /**
     * Both fields must be supplied here, because the listener is assigned nowhere else.
     */
    public EnteringQuestionModel(Context context, ConenectionListener connectionListener) {
        this.context = context;
        this.listener = connectionListener;
    }

    @Override
    public void setListener(ConenectionListener listener) {

    }

    @Override
    public void getEnteringQuestion(int page, int subject_id, int scope, int sort) {
        // page, subject_id, scope and sort all go into the body as given. The body is final so it
        // can be passed back from onNext.
        final GetEnteringQuestionPostBody body = new GetEnteringQuestionPostBody(context, page, subject_id, scope, sort);
        final Map<String, String> data = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getEnteringQuestion(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> xxxBaseListBean) {
                        // The list is unwrapped, so the listener receives a List<QuestionBean>
                        // rather than the BaseListBean wrapper.
                        List<QuestionBean> content = xxxBaseListBean.getContent();
                        listener.onSuccess(content , body);
                    }
                });
    }
}
