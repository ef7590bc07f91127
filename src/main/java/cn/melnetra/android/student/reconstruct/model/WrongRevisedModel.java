/*
 * Requests revised questions for a subject, page, day, year and type and delivers the question
 * list to the listener on the main thread. setListener must come before the response arrives, and
 * each call reads the S_TOKEN token at that moment.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetRevisedQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WrongRevisedModel implements IWrongRevisedModel {
    private Context context;
    private ConenectionListener listener;

    public WrongRevisedModel(Context context) {
        this.context = context;
    }


    @Override
    public void setListener(ConenectionListener listener) {
            this.listener = listener;
    }

    @Override
    public void getRevisedQuestion(String subjectId,int page,int day,int year,int type ) {
        // This uses a different GetRevisedQuestionPostBody constructor than TypicalWrongTopicModel
        // does, with subject id, page, day, year and type in that order.
        GetRevisedQuestionPostBody body = new GetRevisedQuestionPostBody(context,subjectId,page,day,year,type);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getWrongRevised(map)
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
                    public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                        // Only getContent() reaches the listener, so any other fields of the
                        // BaseListBean are not passed on. A caller that needs them must change
                        // this step.
                        List<QuestionBean> questionBeanList = questionBeanBaseListBean.getContent();
                        listener.onSuccess(questionBeanList,body);
                    }
                });
    }
}
