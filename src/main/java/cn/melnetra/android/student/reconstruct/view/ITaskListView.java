/*
 * Callbacks delivering TaskInfoBean and TimeBean lists, an error string through shoWError, and an
 * int flag through checkIsEnd.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TimeBean;

import java.util.List;

public interface ITaskListView {
    void showTaskList(List<TaskInfoBean> list);
    void shoWError(String err);
    void loadTimeList(List<TimeBean> lateTimeList);
    void checkIsEnd(int isEnd);
}
