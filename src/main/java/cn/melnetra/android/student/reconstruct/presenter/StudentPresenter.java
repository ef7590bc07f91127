/*
 * Serves as the base ConenectionListener for the student presenters. Both onSuccess forms do
 * nothing here. onFail turns an error message into user feedback, and when the message reports an
 * expired login it wipes the token and sends the user back to InitActivity.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;
import android.content.Intent;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.ui.InitActivity;

public class StudentPresenter implements ConenectionListener{

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {

    }

    @Override
    public void onFail(Context context, String msg) {
        // The checks run in order: a null message, an expired login, a host failure, and then any
        // other text, which is shown as is.
        if (msg == null) {
            Util.toastString(context, "数据异常 请重新加载");
        } else if (msg.contains("登录过期")) {
            NoToken(context);
        } else if (msg.contains("api.learning.example") && msg.contains("hostname")) {
            Util.toastString(context, " 请检查您的网络...");
        } else {
            Util.toastString(context, msg);
        }
    }

    private void NoToken(Context context) {
        // The cache is cleared and the stored token blanked before the restart, so no old token or
        // cached data outlives the forced re-login.
        ACache.getCommonCache().clear();
        SharedPrefsUtils.setStringPreference(context, "S_TOKEN", "");
        Intent intent = new Intent(context,InitActivity.class);
        //为了使前面的Activiyt全部出栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ToastUtil.showToast("Token无效,请重新操作！");
    }
}
