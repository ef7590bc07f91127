/*
 * Delivers one HomeworkList, stored as given at construction and exposed through getResult.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.homework.HomeworkList;

public class NewGetHomeworkListEvent {
    private HomeworkList result;

    public NewGetHomeworkListEvent(HomeworkList result) {
        this.result = result;
    }

    public HomeworkList getResult() {
        return result;
    }
}
