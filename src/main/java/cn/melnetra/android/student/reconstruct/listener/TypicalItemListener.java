/*
 * A single callback that reports a typical item click with its index and QuestionBean.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.QuestionBean;

public interface TypicalItemListener {
    void onTypicalItemClicked(int index, QuestionBean questionBean);
}
