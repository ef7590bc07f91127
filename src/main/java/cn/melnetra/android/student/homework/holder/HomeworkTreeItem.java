/*
 * Holds the data for one node in the homework tree: a display number, page, serial, text content
 * and answer status. One constructor fills it from a sub-question of a QuestionPath, one from the
 * whole question, and one from plain text with the other fields left at their defaults.
 */
package cn.melnetra.android.student.homework.holder;

import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.enumeration.QuestionStatus;

public class HomeworkTreeItem {
    public int page=0;
    public String number;
    public int serial=0;
    public String content;
    public QuestionStatus status;

    public HomeworkTreeItem(QuestionPath q,int serial,int subIndex,QuestionStatus status){
        // subIndex must be a valid index into the sub-question list, or get throws.
        this.number=q.getRunTImeQuestion().getSubQuestions().get(subIndex).getNumber();
        page=q.getQuestionInfo().getPage();
        this.serial=serial;
        this.content=q.getRunTImeQuestion().getSubQuestions().get(subIndex).getBody();
        this.status=status;
    }

    //创建大题
    public HomeworkTreeItem(QuestionPath q,int serial,boolean isSingle){
        // This constructor never sets status, so it stays null.
        this.number=q.getQuestionInfo().getNumber();
        page=q.getQuestionInfo().getPage();

        // When isSingle is true, the body of the first sub-question is shown instead of the
        // question's own body.
        if(isSingle){
            this.content=q.getRunTImeQuestion().getSubQuestions().get(0).getBody();
        }else{
            this.content=q.getRunTImeQuestion().getBody();
        }

        this.serial=serial;
    }

    //构造书本
    public HomeworkTreeItem(String content) {
        // page and serial keep 0, and number and status stay null.
        this.content = content;
    }
}
