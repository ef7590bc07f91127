/*
 * Handles sign-out for the settings screen. signOut hands the context to SettingModel, a
 * successful reply sends the view to login, and failures use StudentPresenter's shared handling.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.student.reconstruct.model.SettingModel;
import cn.melnetra.android.student.reconstruct.view.ISettingView;

public class SettingPreseneter extends StudentPresenter {

    private ISettingView iSettingView;
    private SettingModel settingModel;
    private Context context;

    public SettingPreseneter(Context context, ISettingView iSettingView) {
        this.context = context;
        this.iSettingView = iSettingView;
        settingModel = new SettingModel();
        settingModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // No post body check is made, so every success reported by SettingModel, whatever its
        // request, triggers jumpToLogin.
        iSettingView.jumpToLogin();
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void signOut(Context context) {
        settingModel.signOut(context);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
