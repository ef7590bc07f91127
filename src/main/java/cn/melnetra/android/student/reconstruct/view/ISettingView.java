/*
 * Callbacks delivering an error message string, or a request without data to return to login.
 */
package cn.melnetra.android.student.reconstruct.view;

public interface ISettingView {
    void showError(String s);
    void jumpToLogin();
}
