/*
 * Contract implemented by CostTimeModel. Both methods take the context on each call.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface ICostTimeModel extends BaseModel {
    void getSubjectCost(Context context, String recommenTaskId);
    void submitCostTime(Context context, int tasks_id, int cost_time, String special_operate);
}
