/*
 * Declares a single void operation on top of BaseModel taking a question id, a record id and
 * kpName.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IShareAnswerModel extends BaseModel {

    void getShareList(String questionId, String exportRecordId, String kpName);

}
