/*
 * Callbacks for a view that receives a SubjectBean list, a change signal without data and an error
 * message string.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.SubjectBean;

import java.util.List;

public interface ICostTimeView {
    void showList(List<SubjectBean> mList);
    void changeCostTime();
    void showError(String err);
}
