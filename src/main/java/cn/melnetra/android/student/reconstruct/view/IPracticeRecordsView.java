/*
 * Callbacks delivering an OnlineTaskListBean list, a RedisSubjectBean list or an error string;
 * setOnlineTaskList and getRedisSubjectBean both receive data despite their prefixes.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.common.bean.RedisSubjectBean;

import java.util.List;

public interface IPracticeRecordsView {


    void setOnlineTaskList(List<OnlineTaskListBean> result);

    void getRedisSubjectBean(List<RedisSubjectBean> result);

    void error(String err);
}
