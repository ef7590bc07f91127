/*
 * Stores the fragment manager, layout id, dim amount and view listener given through the chained
 * setters. It answers the base class hooks from those fields, and show() displays the sheet
 * through the stored manager.
 */
package cn.melnetra.android.common.ui;

import android.app.FragmentManager;
import android.view.View;

/**
 * A bottom sheet set up by chained calls: BottomDialog.create(fm).setLayoutRes(..)
 * .setViewListener(..).show(). The listener binds the inflated layout.
 */
public class BottomDialog extends BaseBottomDialog {

    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager fragmentManager;
    private int layoutRes;
    /**
     * Starts at the base default of 0.2, so a sheet whose dim is never set matches the others.
     */
    private float dimAmount = super.getDimAmount();
    private ViewListener viewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    /**
     * Must be called before show(), since the base inflates this id in onCreateView.
     */
    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        // With no listener the layout is shown unbound.
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    public BaseBottomDialog show() {
        show(fragmentManager);
        return this;
    }
}
