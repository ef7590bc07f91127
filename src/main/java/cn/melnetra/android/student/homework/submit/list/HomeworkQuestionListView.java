/*
 * A view contract for a homework question list screen: the screen sets a title and shows a list of
 * question items.
 */
package cn.melnetra.android.student.homework.submit.list;

import cn.melnetra.android.common.view.mvp.IView;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItem;

import java.util.List;

public interface HomeworkQuestionListView extends IView {
    public void setTitle(String title);
    public void showQuestionList(List<QuestionListItem> items);
}
