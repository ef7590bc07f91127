/*
 * Declares three void operations on top of BaseModel; getWrongByMonth extends the
 * token-plus-counts pattern of getWrongQuestion with isEnd, month and classifyCount.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IWrongWaitModel extends BaseModel {

    void getWrongQuestion(String token, int type, int total, int errorCount);

    void getMonths(int moduleId);

    void getWrongByMonth(String token, int isEnd, int month, int total, int errorCount, int classifyCount);
}
