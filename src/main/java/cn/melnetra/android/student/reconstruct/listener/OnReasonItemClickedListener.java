/*
 * A single callback that delivers the WrongReasonBean of a clicked item.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.WrongReasonBean;

public interface OnReasonItemClickedListener {

    void clickItem(WrongReasonBean wrongReasonBean);
}
