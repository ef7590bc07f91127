/*
 * Eleven callbacks deliver data to an implementing view: two QuestionBean calls, TaskInfoBean,
 * FollowResult, CheckConfigResult, a boxed Boolean, lists of WrongReasonBean, KnowledgeTreeBean,
 * WrongReasonTree and KnowleageBean, and an error string.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;

import java.util.List;

public interface IReviesQuestionView {
    /**
     * This method and getQuestionInfo both take a QuestionBean, so an implementer can tell the two
     * results apart only by which method is called.
     */
    void getNewQuestion(QuestionBean questionBean);
    void getQuestionInfo(QuestionBean questionBean);
    void getTaskInfo(TaskInfoBean taskInfoBean);
    void getQuestionIsFollow(FollowResult followResult);
    void showReasons(List<WrongReasonBean> l);
    /**
     * Takes KnowledgeTreeBean, which is a different type from the KnowleageBean list that
     * showPoints receives.
     */
    void showKnowledge(List<KnowledgeTreeBean> l);
    void getChoosedWrongReason(List<WrongReasonTree>l);
    void getCheckConfigResult(CheckConfigResult result);
    void showError(String s);
    void submitReviseSuccess(Boolean b);
    void showPoints(List<KnowleageBean> list);
}
