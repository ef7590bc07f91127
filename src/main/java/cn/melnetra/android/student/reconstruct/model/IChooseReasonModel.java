/*
 * Contract for paging reasons for an edited question, and for submitting or revising the chosen
 * ids, repeat ids, note and importance values; revising also takes the current ids.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IChooseReasonModel extends BaseModel {
    void loadReasons(String questionEditId,int pick, int pageIndex, int pageSize, int offLineTaskId);
    void submitChoose(String questionEditId,String note,String ids,String repeat_ids,String[]importanceValues);
    void submitRevise(String questionEditId,String note,String ids,String repeat_ids,String[]importanceValues,String[] nowIds);
}
