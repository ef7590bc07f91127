package cn.melnetra.android.common.util;

import android.app.Activity;
import android.app.Dialog;

import cn.melnetra.android.common.R;

/**
 * The turning "loading" indicator shown over a screen while it waits for the server.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog);
    }
}
