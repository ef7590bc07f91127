package cn.melnetra.android.common.view;

import retrofit.RetrofitError;

/**
 * What a screen offers its presenter: a loading state and the display of errors.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    /**
     * Shows the string resource error.
     */
    void showError(int error);

    void handleError(RetrofitError error);
}
