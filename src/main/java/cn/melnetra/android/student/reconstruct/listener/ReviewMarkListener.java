/*
 * Two callbacks that take a QuestionBean and a position: a click, and a request to show detail.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.QuestionBean;

public interface ReviewMarkListener {
    void clicked(QuestionBean questionBean,int position);

    void showDetail(QuestionBean questionBean, int position);
}
