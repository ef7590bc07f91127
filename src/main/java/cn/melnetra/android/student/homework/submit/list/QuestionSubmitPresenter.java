/*
 * Tracks which questions the user has selected for submission and drives the submit view. init
 * must run first, because it creates the set and turns on the single-selection limit. Selecting
 * shows the submit button. Removing the last selection hides it, and goSubmit hands the selection
 * to the view only when it is not empty.
 */
package cn.melnetra.android.student.homework.submit.list;

import cn.melnetra.android.common.model.entity.question.QuestionInfo;

import java.util.HashSet;
import java.util.Set;

public class QuestionSubmitPresenter {

    private HomeworkSubmitView view;

    Set<QuestionInfo> selectedQuestions;

    boolean limitSubjectSingle;//只允许选择一道题进行提交

    public QuestionSubmitPresenter(HomeworkSubmitView view) {
        this.view = view;
    }

    /**
     * Must be called before the other methods; otherwise selectedQuestions is null and they throw.
     */
    void init(){
        selectedQuestions=new HashSet<>();
        limitSubjectSingle=true;
    }

    boolean selectQuestion(QuestionInfo questionInfo){
        // While the limit is on, any earlier choice is dropped first, so the set holds at most one
        // question and add always returns true.
        if(limitSubjectSingle&&selectedQuestions.size()>0){
            selectedQuestions.clear();
        }

        // Without the limit, add returns false when an equal QuestionInfo is already selected.
        boolean flag= selectedQuestions.add(questionInfo);
        if(selectedQuestions.size()>0){
            view.showSubmitBtn();
        }
        return flag;
    }

    void unSelectQuestion(QuestionInfo questionInfo)
    {
        selectedQuestions.remove(questionInfo);
        if(selectedQuestions.size()==0){
            view.hideSubmitBtn();
        }
    }

    void goSubmit(){
        if(selectedQuestions.size()>0){
            // The presenter's own set is passed, not a copy, so later selections change what the
            // view received.
            view.gotoSubjeciveQuestionCommit(selectedQuestions);
        }
    }


}
