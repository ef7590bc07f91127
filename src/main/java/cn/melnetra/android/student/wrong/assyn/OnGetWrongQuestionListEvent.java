/*
 * Wraps a WrongQuestionList given to the constructor; getWrongQuestionList hands back the same
 * reference, so any change to it is seen by every holder.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.WrongQuestionList;

public class OnGetWrongQuestionListEvent {

    private WrongQuestionList wrongQuestionList;

    public OnGetWrongQuestionListEvent(WrongQuestionList wrongQuestionList) {
        this.wrongQuestionList = wrongQuestionList;
    }

    public WrongQuestionList getWrongQuestionList() {
        return wrongQuestionList;
    }
}
