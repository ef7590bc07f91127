/*
 * Loads pages of a student's questions in three ways: by wrong reason, by task, or by knowledge
 * point. Each builds its own post body, calls its endpoint with the token read from preferences,
 * unwraps the BaseListBean page, and hands the list with its body to the listener on the main
 * thread, or the error message to onFail. All three share one listener and the same onSuccess
 * signature with a List of QuestionBean, so the body's type is what tells their results apart. The
 * listener comes from the constructor and can be swapped through setListener.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetQuestionsByKnowledgePostBody;
import cn.melnetra.android.common.post.OfflineWrongQuestionPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>描述：StuQuestionListActivity的Model层</p>
 */
public class StuQuestionListModel implements IStuQuestionListModel {
    private Context context;
    /**
     * Callbacks read this field when they fire, not when the request starts, so a listener
     * replaced before a response arrives is the one that receives it.
     */
    private ConenectionListener listener;

    public StuQuestionListModel(Context context,ConenectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadQuestionByReason(String reasonId, final int pageIndex, String taskId, int pageSize, int type) {
        // The body gets null in its second position and reasonId last, after the type flag, so its
        // argument order differs from this method's parameters.
        final ReasonQuestionListPostBody body = new ReasonQuestionListPostBody(context,null,pageIndex,taskId,pageSize,type, reasonId);
        Map<String,String> paramMap = Util.parseBody(body);
        // No subscribeOn is set on any of the three loaders; only delivery is moved to the main
        // thread.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getReasonQuestion(paramMap)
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
                        // The callback does not use pageIndex; which page a result belongs to is
                        // carried only by the body passed alongside the list.
                        List<QuestionBean> questionBeanList =  questionBeanBaseListBean.getContent();
                        listener.onSuccess(questionBeanList,body);
                    }
                });
    }

    @Override
    public void loadQuestionByTask(String taskId,final int pageIndex, int pageSize) {
        // The task query is paged by pageIndex and pageSize only; unlike the other two loaders it
        // sends no type value.
        final OfflineWrongQuestionPostBody body = new OfflineWrongQuestionPostBody(context,taskId,pageIndex,pageSize);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getWrongQuestionByTask(paramMap)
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
                        List<QuestionBean> questionBeanList =  questionBeanBaseListBean.getContent();
                        listener.onSuccess(questionBeanList,body);
                    }
                });
    }

    @Override
    public void loadQuestionsByKnowledge(String taskId, final int pageIndex, String knowledgeId, int pageSize, int type) {
        // Arguments go in the order task, page index, knowledge id, page size, type, which is not
        // the order of this method's parameters.
        final GetQuestionsByKnowledgePostBody body = new GetQuestionsByKnowledgePostBody(context,taskId,pageIndex,knowledgeId,pageSize,type);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getQuestionsByKnowledgeId(paramMap)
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
                        // Unwraps the page inline; as in the other loaders, the wrapper itself
                        // never reaches the listener.
                        listener.onSuccess(questionBeanBaseListBean.getContent(),body);
                    }
                });
    }
}
