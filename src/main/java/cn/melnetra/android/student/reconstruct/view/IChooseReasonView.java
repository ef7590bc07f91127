/*
 * Callbacks for a view that receives a WrongReasonBean list and two signals without data,
 * submitChoose and submitFinish.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IChooseReasonView {
    void showReason(List<WrongReasonBean> wrongReasonBeanList);
    void submitChoose();
    void submitFinish();
}
