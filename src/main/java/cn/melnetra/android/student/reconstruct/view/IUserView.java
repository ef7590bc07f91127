/*
 * Callbacks delivering a SubjectBean list, a StuDetailInfo, or an error message string to an
 * implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;

import java.util.List;

public interface IUserView {
    void showList(List<SubjectBean> mList);
    void saveStuInfo(StuDetailInfo s);
    void showError(String err);
}
