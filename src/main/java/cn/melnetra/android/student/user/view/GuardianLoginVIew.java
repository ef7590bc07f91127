/*
 * Guardian login screen callbacks: start the code countdown and open the next screen.
 */
package cn.melnetra.android.student.user.view;

import cn.melnetra.android.common.view.OnLoadView;

public interface GuardianLoginVIew extends OnLoadView {
    void beginCountDown(long duration, boolean isProgressShow);
    void jumpToLogin();
    void jumpToBindStudent();
}
