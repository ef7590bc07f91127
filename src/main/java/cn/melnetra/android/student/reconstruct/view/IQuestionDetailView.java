/*
 * Callbacks delivering one QuestionBean, a KnowledgeTreeBean list, a WrongReasonBean list or an
 * error string; the interface defines no order among these calls.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IQuestionDetailView {
    void showQuestion(QuestionBean questionBean);
    void loadChoosedPoint(List<KnowledgeTreeBean> knowledgeTreeBeen);
    void showQuestionReason(List<WrongReasonBean> wrongReasonBeanList );
    void showError(String err);
}
