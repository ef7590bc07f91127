/*
 * One callback delivers a QuestionBean list for an implementing view to show.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

/**
 * 任务下面点进相应学科看到的题目
 */
public interface ITaskFollowView {

    void showTaskFollow(List<QuestionBean> result);

}
