/*
 * Declares three void operations on top of BaseModel, keyed by string ids; submitAllAnswer also
 * carries a long doTime alongside the record id.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IOralRacingModel extends BaseModel {

    void taskCompetition(String id);

    void submitAllAnswer(String exportRecordId, long doTime);

    void submitAnswer(String id, String order, String content, String token);
}
