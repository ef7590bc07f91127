/*
 * Backs the wrong-question screens. It forwards queries by reason, knowledge tag and search
 * conditions, plus export and question-id update requests, to a TypicalWrongTopicModel. It then
 * routes each result back to the view according to the class of the request body attached to it.
 * Several query kinds share one view method, loadShareList, so the view treats every paged list
 * alike. Export replies end in saveExportRecord or saveTypicalExportRecord. Failures are also
 * passed to the view's Error method, and the single-argument onSuccess defers to StudentPresenter.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportRecordIdBbyStudentPostBody;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.GetExportRecordldPostBody;
import cn.melnetra.android.common.bean.GetWrongConditionPostBody;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;
import cn.melnetra.android.common.bean.TagIdLevellPostBody;
import cn.melnetra.android.common.post.GetQuestionsByKnowledgePostBody;
import cn.melnetra.android.common.post.GetRevisedQuestionPostBody;
import cn.melnetra.android.common.post.TypicalWrongQuestionPostBody;
import cn.melnetra.android.common.post.UpdateQuestionIdsPostBody;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.student.reconstruct.model.ITypicalWrongTopicModel;
import cn.melnetra.android.student.reconstruct.model.TypicalWrongTopicModel;
import cn.melnetra.android.student.reconstruct.view.ITypicalWrongTopicView;

public class TypicalWrongTopicPresenter extends StudentPresenter {
    private ITypicalWrongTopicView iTypicalWrongTopicView;
    private ITypicalWrongTopicModel model;
    private Context context;

    public TypicalWrongTopicPresenter(Context context,ITypicalWrongTopicView iTypicalWrongTopicView) {
        this.context = context;
        this.iTypicalWrongTopicView = iTypicalWrongTopicView;
        model = new TypicalWrongTopicModel(context);
        // Registering this presenter as the listener is what lets the model's replies reach
        // onSuccess and onFail below.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // The chain tests body classes in order, so the first matching instanceof decides the
        // branch. The first four kinds, and GetExportRecordldPostBody further down, all expect a
        // BaseListBean and hand it whole to loadShareList.
        if(body instanceof GetRevisedQuestionPostBody){
            BaseListBean listBean = (BaseListBean)result;
            iTypicalWrongTopicView.loadShareList(listBean);
        }else if(body instanceof ReasonQuestionListPostBody){
            BaseListBean listBean = (BaseListBean)result;
            iTypicalWrongTopicView.loadShareList(listBean);
        }else if(body instanceof GetQuestionsByKnowledgePostBody){
            BaseListBean listBean = (BaseListBean)result;
            iTypicalWrongTopicView.loadShareList(listBean);
        }else if(body instanceof GetWrongConditionPostBody){
            BaseListBean listBean = (BaseListBean)result;
            iTypicalWrongTopicView.loadShareList(listBean);
        }else if(body instanceof GetExportRecordIdPostBody){
            QuestionIdsUncheckBean questionBodies = (QuestionIdsUncheckBean)result;
            iTypicalWrongTopicView.saveRecommend(questionBodies);
        }else if(body instanceof ExportRecordIdBbyStudentPostBody){
            ExportRecordIdBean bean = (ExportRecordIdBean)result;
            iTypicalWrongTopicView.saveExportRecord(bean);
        }else if(body instanceof TagIdLevellPostBody){
            ExportRecordIdBean bean = (ExportRecordIdBean)result;
            iTypicalWrongTopicView.saveExportRecord(bean);
        }else if(body instanceof TypicalWrongQuestionPostBody){
            ExportRecordIdBean bean = (ExportRecordIdBean)result;
            // Only the record id is passed on here, not the whole bean as in the two export
            // branches above.
            iTypicalWrongTopicView.saveTypicalExportRecord(bean.getId());
        }else if(body instanceof GetExportRecordldPostBody){
            BaseListBean listBean = (BaseListBean)result;
            iTypicalWrongTopicView.loadShareList(listBean);
        }else if(body instanceof UpdateQuestionIdsPostBody){
            Boolean  bool = (Boolean)result;
            iTypicalWrongTopicView.getUpdateQuestionIds(bool);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        // The base handling runs first, then the view receives the same message through Error, so
        // it learns of every failure this presenter sees.
        iTypicalWrongTopicView.Error(message);
    }

    /**
     *
     * @param studentId
     * @param subjectId
     * @param pageIndex
     * @param diffcultyLow		难度前空
     * @param  diffcultyHigh
     */
    public void getShareList(String studentId, int subjectId, int pageIndex, int diffcultyLow, int diffcultyHigh){
        // Both this method and getData call model.getQuestionReason, but with different overloads.
        // This one filters by subject and a difficulty range; getData filters by tag id with a
        // page size.
        model.getQuestionReason(studentId, subjectId, pageIndex, diffcultyLow, diffcultyHigh);
    }

    /**
     *
     * @param reason
     * @param pageSize
     * @param studenId
     */
    public void loadQuestionByReason(String reason,int pageSize,String studenId,int questionStatus,int status){
        model.loadQuestionByReason(reason,pageSize,studenId,questionStatus,status);
    }

    /**
     * 根据知识点id获取题目
     * @param studentId
     * @param pageSize
     * @param tagId
     */
    public void loadQuestionsByKnowledgeId(String studentId,int pageSize,String tagId,int questionType,int status){
        model.loadQuestionsByKnowledge(studentId,pageSize,tagId,questionType,status);
    }

    /**
     * 搜题页
     * @param studentId
     * @param studentName
     * @param pageSize
     * @param startTime 开始时间
     * @param endTime  结束时间
     */
    public void getConditionList(String studentId, int qType,String[] difficlty,String[] reasonTagid,String studentName,int pageIndex,int pageSize,String startTime,String endTime){
        // All nine arguments are passed straight through in the same order. Difficulty and reason
        // tag filters are arrays, so several values can be sent at once.
        model.getQuestionContion(studentId, qType, difficlty, reasonTagid, studentName, pageIndex, pageSize,startTime,endTime);
    }

    public void getQuestionIdsUncheck(String studentId, int qType,String[] difficlty,String[] reasonTagid,String[] knowledgeTagid,String studentName,int pageIndex,int pageSize,String startTime,String endTime){
        // Same as getConditionList plus a knowledge tag array, placed between the reason tags and
        // the student name.
        model.getQuestionIdsUncheck(studentId, qType, difficlty, reasonTagid, knowledgeTagid, studentName,pageIndex,pageSize,startTime,endTime);
    }

    /**
     * 根据id获取推荐数据
     * @param studentId
     * @param reasonTagid
     * @param totalRecord
     * @param ids
     */
    public void getExportRecordIdBbyStudent(String studentId, String reasonTagid,Integer totalRecord,String[] ids){
        model.getExportRecordIdBbyStudent(studentId,reasonTagid,totalRecord,ids);
    }

    public void getTagIdLevell(String  reasonTagid,String studentId,Integer totalRecord,String[] ids, String startTime,String endTime){
        // Takes the reason tag first, unlike getExportRecordIdBbyStudent, and adds a start and an
        // end time.
        model.getTagIdLevell(reasonTagid,studentId,totalRecord,ids,startTime,endTime);
    }


    /**
    *典型错题接口
     */
    public void getTypicalWrongQuestion(String studentId, Integer subjectId){
        // subjectId is boxed and forwarded without unboxing. A reply tagged
        // TypicalWrongQuestionPostBody gives the view only the record id.
        model.getTypicalWrongQuestion(studentId,subjectId);
    }

    //根据studentId,reason获取数据

    /**
     *
     * @param studentId
     * @param tagId
     * @param pageIndex
     * @param pageSize
     */
    public void getData(String studentId,String tagId,int pageIndex,int pageSize){
        model.getQuestionReason(studentId, tagId, pageIndex, pageSize);
    }

    public void getUpdateQuestionIds(String tagId,String[] ids){
        model.getUpdateQuestionIds(tagId,ids);
    }

}
