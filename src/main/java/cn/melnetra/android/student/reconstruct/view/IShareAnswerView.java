/*
 * One callback delivers a list of ShareBean to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.ShareBean;

import java.util.List;

public interface IShareAnswerView {


    void loadShareList(List<ShareBean> result);

}
