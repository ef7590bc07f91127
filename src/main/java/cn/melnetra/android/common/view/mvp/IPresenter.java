/*
 * Presenter contract that takes an IView through attachView and adds four lifecycle callbacks.
 */
package cn.melnetra.android.common.view.mvp;

public interface IPresenter {
    void attachView(IView iView);

    void onCreate();

    void onStart();

    void onStop();

    void onPause();
}
