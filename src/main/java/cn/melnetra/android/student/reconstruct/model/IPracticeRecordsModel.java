/*
 * Declares two void operations on top of BaseModel: one needs a Context and a token, the other
 * takes three int flags.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IPracticeRecordsModel extends BaseModel {

    void getRedisBean(Context context, String token);

    void getOnlineTaskList(int undo, int submit, int allReview);
}
