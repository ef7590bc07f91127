/*
 * Pause and resume hooks that fragments implement for callers to invoke.
 */
package cn.melnetra.android.common.view;

/**
 * @func   生命周期接口
 */

public interface FragmentLifecycle {
    void onPauseFragment();
    void onResumeFragment();
}
