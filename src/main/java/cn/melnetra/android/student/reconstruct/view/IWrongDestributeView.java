/*
 * One callback delivers a list of DestributionBean to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.DestributionBean;

import java.util.List;

public interface IWrongDestributeView {
    void showDestribution(List<DestributionBean> mList);
}
