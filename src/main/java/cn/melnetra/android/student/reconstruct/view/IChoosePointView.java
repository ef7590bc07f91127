/*
 * Callbacks for a view that receives a list of KnowleageBean and a completion signal without data.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.KnowleageBean;

import java.util.List;

public interface IChoosePointView {
    void showAllPoints(List<KnowleageBean> list);
    void submitFinish();
}
