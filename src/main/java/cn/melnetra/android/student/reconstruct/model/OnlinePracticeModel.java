/*
 * Requests a recommended online task list for a question through the StudentService adapter and
 * reports the List of QuestionBean to a listener. The listener is not a constructor argument, so
 * setListener must be called first or the callbacks dereference null.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OnlinePracticeModel implements IOnlinePracticeModel {
    private Context context;
    private ConenectionListener listener;

    public OnlinePracticeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadQuestionsByKnowledge(String questionId, int classify, String subjectId) {
        final GetExportRecordIdPostBody body = new GetExportRecordIdPostBody(context, questionId, classify, subjectId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).recommendOnlineTask(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<QuestionBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The exception message may be null, and it is passed on unchanged.
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(List<QuestionBean> beanList) {
                listener.onSuccess(beanList, body);
            }
        });
    }
}
