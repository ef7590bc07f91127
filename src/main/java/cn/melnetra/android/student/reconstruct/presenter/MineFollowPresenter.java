/*
 * Builds a MineFollowModel with this presenter as listener but has no request methods of its own;
 * both success callbacks are empty, so replies are discarded and only failures reach the base
 * handler.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.student.reconstruct.model.IMineFollowModel;
import cn.melnetra.android.student.reconstruct.model.MineFollowModel;
import cn.melnetra.android.student.reconstruct.view.IMineFollowView;

public class MineFollowPresenter extends StudentPresenter {
    private IMineFollowModel iMineFollowModel;
    /**
     * Stored by the constructor but not called anywhere in this class.
     */
    private IMineFollowView iMineFollowView;
    private Context context;

    public MineFollowPresenter(Context context, IMineFollowView iMineFollowView) {
        this.context = context;
        this.iMineFollowView = iMineFollowView;
        this.iMineFollowModel = new MineFollowModel(context);
        this.iMineFollowModel.setListener(this);
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
    }
}
