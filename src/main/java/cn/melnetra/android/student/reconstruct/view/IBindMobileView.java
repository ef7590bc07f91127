/*
 * Declares callbacks for an implementing view: two taking strings, one with no argument, and one
 * taking a CheckForceResult.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.CheckForceResult;

public interface IBindMobileView {
    void showError(String s);

    void saveCode(String s);

    void bindSuccess();

    void checkIsForce(CheckForceResult checkForceResult);
}
