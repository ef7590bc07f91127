/*
 * Declares three void operations on top of BaseModel, all keyed by string ids; getQuestionDetail
 * and getQuestionReason both take a reasonId.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IQUestionDetailModel extends BaseModel{

    void getChoosedPoint(String id);

    void getQuestionDetail(String id, String reasonId, String type);

    void getQuestionReason(String reasonId, String ids);
}
