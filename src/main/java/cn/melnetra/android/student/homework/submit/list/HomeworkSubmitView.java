/*
 * A view contract for the submit screen: it shows or hides the submit button and opens the
 * subjective-question commit step.
 */
package cn.melnetra.android.student.homework.submit.list;

import cn.melnetra.android.common.model.entity.question.QuestionInfo;
import cn.melnetra.android.common.view.mvp.IView;

import java.util.Set;

public interface HomeworkSubmitView extends IView {
    public void showSubmitBtn();
    public void hideSubmitBtn();
    public void gotoSubjeciveQuestionCommit(Set<QuestionInfo> questions);
}
