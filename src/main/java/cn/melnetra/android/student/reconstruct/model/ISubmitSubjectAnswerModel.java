/*
 * Declares three void operations on top of BaseModel; submitting and modifying take identical
 * parameters, so only the method chosen tells them apart.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface ISubmitSubjectAnswerModel extends BaseModel {

    void submitSubjectAnswer(String id, String content, String[] images, String token);

    void modifySubjectiveAnswer(String id, String content, String[] images, String token);

    void setLog(String id);
}
