/*
 * One callback delivers a QuestionBean list to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

/**
 * 修改页面录题部分
 */
public interface IEnteringQuestionView {

    void showQuestion(List<QuestionBean> result);
}
