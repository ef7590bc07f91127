/*
 * View contract a presenter drives, covering loading state, tip messages, error handling and
 * empty-state indicators.
 */
package cn.melnetra.android.common.view.mvp;

public interface IView {

    void showLoading();

    void hideLoading();

    void showTipInfo(String tip);

    void handleError(Throwable e);

    void hideErrorView();

    void showEmptyIndicator();

    void hideEmptyIndicator();
}
