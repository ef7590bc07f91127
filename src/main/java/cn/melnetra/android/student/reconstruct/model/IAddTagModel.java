/*
 * Contract for paging recommendations by record id or keyword, and for submitting added
 * wrong-question reasons and knowledge entries through BaseModel.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IAddTagModel extends BaseModel {
    void getRecommendReason(String recommendRecordId,int currentPge);
    void getRecommend(String keyword,int currentPage);
    void addWrongReason(String recordId,int plusId,int subjectId, int pageIndex, int pageSize, String addReason,int submit_type);
    void addKonwledge(String knowledgeId,int plusId,int subjectId, int pageIndex,String chooseRecordId);
}
