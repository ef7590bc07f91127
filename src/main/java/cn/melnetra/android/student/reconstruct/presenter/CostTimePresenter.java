/*
 * Shows and changes per-subject time costs: it asks CostTimeModel for the subject list or submits
 * a new value. onSuccess then sends the list to showList or signals changeCostTime, chosen by post
 * body type.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.CostTimeBody;
import cn.melnetra.android.common.post.SetCostTimeBody;
import cn.melnetra.android.student.reconstruct.model.CostTimeModel;
import cn.melnetra.android.student.reconstruct.view.ICostTimeView;

import java.util.List;

public class CostTimePresenter extends StudentPresenter{

    private CostTimeModel costTimeModel;
    private ICostTimeView iCostTimeView;
    /**
     * The context is not kept; every call passes its own context to the model.
     */
    public CostTimePresenter(Context context, ICostTimeView iCostTimeView){
        this.iCostTimeView=iCostTimeView;
        costTimeModel = new CostTimeModel(context);
        costTimeModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        if (postBody instanceof CostTimeBody) {
            List costTime = (List) result;
            iCostTimeView.showList(costTime);
        } else if (postBody instanceof SetCostTimeBody) {
            iCostTimeView.changeCostTime();
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getSubjectCost(Context context,String uuid) {
        costTimeModel.getSubjectCost(context,uuid);
    }

    /**
     * day, guess and auuid go to the model unchanged. When a SetCostTimeBody reply arrives, its
     * result is ignored and only changeCostTime is called.
     */
    public void submitCostTime(Context context, int day, int guess, String auuid) {
        costTimeModel.submitCostTime(context,day,guess,auuid);
    }
}
