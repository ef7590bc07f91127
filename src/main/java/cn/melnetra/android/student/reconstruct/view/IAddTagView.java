/*
 * Declares three callbacks an implementing view provides: one taking a KnowleageBean, one a
 * WrongReasonBean and one a list of string ids.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IAddTagView {
    void addSuccess(KnowleageBean knowleageBean);
    void addWrongReasonSuccess(WrongReasonBean wrongReasonBean);
    void saveRecommend(List<String> ids);
}
