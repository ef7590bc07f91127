/*
 * Groups the wrong-question requests of the student service. These cover revised and titled
 * question lists, questions by reason or by knowledge point, condition and uncheck queries, export
 * record ids, tag levels, typical wrong questions and updates of question ids. Every method
 * follows one pattern: it builds a post body from the stored context and its arguments, flattens
 * it with Util.parseBody and sends it with the S_TOKEN token. It observes the response on the main
 * thread, then calls listener.onSuccess with the response and the body, or listener.onFail with
 * the error message. No method returns a value, and nothing here orders concurrent requests, so
 * their results can arrive in any order.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportRecordIdBbyStudentPostBody;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.GetExportRecordldPostBody;
import cn.melnetra.android.common.bean.GetWrongConditionPostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;
import cn.melnetra.android.common.bean.TagIdLevellPostBody;
import cn.melnetra.android.common.post.GetQuestionsByKnowledgePostBody;
import cn.melnetra.android.common.post.GetRevisedQuestionPostBody;
import cn.melnetra.android.common.post.TypicalWrongQuestionPostBody;
import cn.melnetra.android.common.post.UpdateQuestionIdsPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TypicalWrongTopicModel implements ITypicalWrongTopicModel {
    /**
     * Given at construction, this context builds every post body, supplies the token lookup and is
     * passed to onFail.
     */
    private Context context;
    /**
     * All requests share this field and read it only when a response arrives, so a listener
     * replaced while requests are pending also receives their late results.
     */
    private ConenectionListener listener;

    public TypicalWrongTopicModel(Context context1) {
        // The context is kept for the model's whole lifetime.
        context = context1;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionReason(String array, int grade, int subjectId, int kindId, int position) {
        GetRevisedQuestionPostBody body = new GetRevisedQuestionPostBody(context,array,grade,subjectId,kindId,position);
        Map<String,String> map = Util.parseBody(body);
        // Each call builds a new service from the adapter, so the token is looked up again for
        // every request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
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
                        listener.onSuccess(questionBeanBaseListBean,body);
                    }
                });
    }

    @Override
    public void loadQuestionByReason(String reasonId, int page, String reasonName,int size ,int subjectId) {
        ReasonQuestionListPostBody body = new ReasonQuestionListPostBody(context,null,page,reasonName,size,subjectId,reasonId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class)
                .getReasonQuestion(map)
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
                        listener.onSuccess(questionBeanBaseListBean,body);
                    }
                });
    }

    @Override
    public void loadQuestionsByKnowledge(String knowledgeId, int page, String keyword, int size, int subjectId) {
        GetQuestionsByKnowledgePostBody body = new GetQuestionsByKnowledgePostBody(context,knowledgeId,page,keyword,size,subjectId);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getQuestionsByKnowledgeId(map)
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
                        listener.onSuccess(questionBeanBaseListBean,body);
                    }
                });
    }

    @Override
    public void getQuestionContion(String array ,int page,String[] name,String[] phase,String title,int grade,int subjectId,String order,String offset) {
        GetWrongConditionPostBody body = new GetWrongConditionPostBody(context,array,page,"",grade,subjectId,order,offset);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getWrongCondition(map,name,phase)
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
                        listener.onSuccess(questionBeanBaseListBean,body);
                    }
                });
    }

    @Override
    public void getQuestionIdsUncheck(String array, int page, String[] type, String[] level, String[] Tgas, String name, int grade, int subjectId, String order, String offset) {
        GetExportRecordIdPostBody body = new GetExportRecordIdPostBody(context,array,page,"",grade,subjectId,order,offset);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getQuestionIdsUncheck(map,type,level,Tgas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionIdsUncheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionIdsUncheckBean strings) {
                        listener.onSuccess(strings,body);
                    }
                });
    }

    @Override
    public void getExportRecordIdBbyStudent(String sx, String sxq, Integer grade, String[] sxw) {
        ExportRecordIdBbyStudentPostBody body = new ExportRecordIdBbyStudentPostBody(context,sx,sxq,grade);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getExportIdByStudent(map,sxw)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportRecordIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ExportRecordIdBean exportRecordIdBean) {
                        listener.onSuccess(exportRecordIdBean,body);
                    }
                });
    }

    @Override
    public void getTagIdLevell(String sx, String Sxq, Integer grade, String[] tag, String Sxe, String offset) {
        TagIdLevellPostBody body = new TagIdLevellPostBody(context,sx,Sxq,grade,Sxe,offset);
        Map<String ,String > map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getTagIdLevell(map,tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportRecordIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ExportRecordIdBean exportRecordIdBean) {
                        listener.onSuccess(exportRecordIdBean,body);
                    }
                });
    }

    @Override
    public void getTypicalWrongQuestion(String subjectId,Integer grade) {
        TypicalWrongQuestionPostBody body = new TypicalWrongQuestionPostBody(context,subjectId,grade);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getTypicalWrongQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportRecordIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ExportRecordIdBean exportRecordIdBean) {
                        listener.onSuccess(exportRecordIdBean,body);
                    }
                });
    }

    @Override
    public void getQuestionReason(String offset, String Sxw, int Sxe, int Sxq) {
        GetExportRecordldPostBody body = new GetExportRecordldPostBody(context,offset,Sxw,Sxe,Sxq);
        Map<String ,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .geTitleList(map)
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
                        listener.onSuccess(questionBeanBaseListBean, body);
                    }
                });
    }

    @Override
    public void getUpdateQuestionIds(String Sxw, String[] sxq) {
        UpdateQuestionIdsPostBody body = new UpdateQuestionIdsPostBody(context,Sxw);
        Map<String ,String > map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getUpdateQuestionIds(map,sxq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }
}
