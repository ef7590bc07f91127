/*
 * Contract for submitting kpvalue entries, loading the chosen ones, searching a subject's
 * knowledge tree, and cancelling a request.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IKnowledgeTreeModel extends BaseModel {
    void submit(String recordId,String[]kpvalue);
    void getChoosedKp(String recordId);
    void getKnowledgeTree(String subjectId,String keyword);
    void cancelRequest();
}
