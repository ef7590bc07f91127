/*
 * Inflates the subclass layout in onCreateView and passes it to bindView. In onStart it restyles
 * the dialog window to span the screen width and fit its content height. The window sits at the
 * bottom, dims the screen behind by getDimAmount and animates with the bottom dialog style.
 */
package cn.melnetra.android.common.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melnetra.android.common.R;

/**
 * A sheet that slides up from the bottom of the screen, full width. Subclasses give the layout
 * and bind its views.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    /**
     * Fragment tag used by show(FragmentManager); every instance shares it.
     */
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the layout fills the whole sheet; a theme of 0 lets the platform pick
        // one for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog is created, so its window exists here; if getWindow
        // returns null the sheet keeps the default layout.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottomdialogstyle);
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
