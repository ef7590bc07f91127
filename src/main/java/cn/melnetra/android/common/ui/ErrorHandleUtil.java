package cn.melnetra.android.common.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import retrofit.RetrofitError;

/**
 * Shows a failed request to the user.
 */
public class ErrorHandleUtil {

    /**
     * A Snackbar on view: a network failure as such, anything else with the server's message.
     */
    public static void handleRetrofitErrorAndDisplay(RetrofitError error, View view) {
        String message;
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            message = "网络连接失败，请检查网络";
        } else if (error.getMessage() != null) {
            message = error.getMessage();
        } else {
            message = "发生错误";
        }
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
