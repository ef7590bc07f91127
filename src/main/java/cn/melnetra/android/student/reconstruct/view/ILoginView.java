/*
 * Callbacks delivering either a UserBean or an error message string to a view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.UserBean;

public interface ILoginView {
    void jump(UserBean userBean);

    void showError(String err);
}
