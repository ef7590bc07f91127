package cn.melnetra.android.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The eye-protection overlay: a full-screen, warm, half-transparent layer over every app that lets
 * touches pass through. One instance at most is kept.
 */
public class WindowManagerView extends View {

    /**
     * Amber at about 20% opacity, which cuts the blue part of the screen light.
     */
    private static final int FILTER_COLOR = Color.argb(0x33, 0xFF, 0xB0, 0x00);

    private static WindowManagerView floatView;
    private static WindowManager windowManager;

    public WindowManagerView(Context context) {
        super(context);
        setBackgroundColor(FILTER_COLOR);
    }

    /**
     * Adds the overlay, or shows it again when it was only hidden.
     */
    public static void createFloatWindow(Context context) {
        if (floatView != null) {
            floatView.setVisibility(VISIBLE);
            return;
        }
        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // Never takes focus or touches, and also covers the status bar area.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            InputManager inputManager = (InputManager) appContext.getSystemService(Context.INPUT_SERVICE);
            params.alpha = inputManager.getMaximumObscuringOpacityForTouch();
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        WindowManagerView view = new WindowManagerView(appContext);
        try {
            windowManager.addView(view, params);
            floatView = view;
        } catch (RuntimeException e) {
            // Without the overlay permission the system refuses the window; nothing is shown.
        }
    }

    /**
     * Hides the overlay but keeps it, so turning the mode on again is immediate.
     */
    public static void hide() {
        if (floatView != null) {
            floatView.setVisibility(GONE);
        }
    }

    /**
     * Takes the overlay out of the window manager (the home screen is going away).
     */
    public static void removeFloatWindowManager() {
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (RuntimeException e) {
                // Already removed by the system.
            }
        }
        floatView = null;
    }
}
