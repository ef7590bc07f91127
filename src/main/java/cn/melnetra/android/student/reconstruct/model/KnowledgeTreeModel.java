/*
 * Sends three knowledge-point requests through the token-carrying StudentService adapter and hands
 * each outcome to one shared ConenectionListener. Each method builds a post body from the stored
 * Context, flattens it to a string map with Util.parseBody, reads the S_TOKEN preference afresh,
 * and delivers callbacks on the Android main thread. On success onSuccess gets the response plus
 * the post body, so the listener can tell which request answered; errors pass the exception
 * message to onFail. Only submit keeps its Subscription, so cancelRequest reaches that request
 * alone.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetKnowledgetPointTree;
import cn.melnetra.android.common.post.SubmitKnowledgePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowledgeTreeModel implements IKnowledgeTreeModel {
    private ConenectionListener listener;
    private Context context;
    /**
     * Holds the subscription of the latest submit; a second submit overwrites it, so only the
     * newest one can be cancelled.
     */
    private Subscription knowledge;

    public KnowledgeTreeModel(Context context, ConenectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getChoosedKp(String questionId) {
        final GetKnowledgePostBody body = new GetKnowledgePostBody(context,
                questionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).getKnowledge(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage() can return null, so the listener must cope with a null
                // message.
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(List<KnowledgeTreeBean> trees) {
                listener.onSuccess(trees, body);
            }
        });
    }

    @Override
    public void submit(String questionId, String[] knowledgePoint) {
        final SubmitKnowledgePostBody body = new SubmitKnowledgePostBody(context, questionId);
        Map<String, String> map = Util.parseBody(body);
        // The knowledge point array travels as its own argument to submitKnowledge rather than
        // inside the parsed map.
        knowledge = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).submitKnowledge(map, knowledgePoint).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                listener.onSuccess(aBoolean, body);
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The null check covers the case where submit has never been called.
        if (knowledge != null)
            knowledge.unsubscribe();
    }

    @Override
    public void getKnowledgeTree(String taskId, String reasonIds) {
        final GetKnowledgetPointTree body = new GetKnowledgetPointTree(context, taskId, reasonIds);
        Map<String, String> map = Util.parseBody(body);
        // Unlike the other two calls, this one explicitly moves the request onto the io scheduler
        // before switching back to the main thread for the callbacks.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).getKnowledgeTree(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<KnowledgeTreeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(KnowledgeTreeBean bean) {
                listener.onSuccess(bean, body);
            }
        });
    }
}
