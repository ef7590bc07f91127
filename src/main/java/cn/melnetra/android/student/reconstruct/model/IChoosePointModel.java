/*
 * Contract for loading all points for a plus id, subject and offline task, and for submitting or
 * revising a chosen kp with kiValue arrays.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IChoosePointModel extends BaseModel {
    void getAllPoints(String plusId,int subjectId,int offlineTaskId);
    void submitChoose(String recordId,int subjectId,String kp,String reason,String[]kiValue);
    void submitRevise(String recordId,String questionId,String kp,String reason,String[] kiValue,String[]nowKi);
}
