/*
 * Declares one void operation on top of BaseModel taking a token and four int arguments.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IWrongRevisedModel extends BaseModel {

    void getRevisedQuestion(String token, int type, int total, int errorCount, int classify);
}
