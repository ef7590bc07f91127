/*
 * Student login screen callbacks: prefill the account and choose the next screen.
 */
package cn.melnetra.android.student.user.view;

import cn.melnetra.android.common.view.OnLoadView;

public interface StudentLoginView extends OnLoadView {
    void initAccout(String account);

    void jumpBind();
    void jumpMain();
}
