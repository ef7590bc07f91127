/*
 * Wraps a single DefineLabel, fixed at construction and read back through getResult; no null check
 * is made.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.wrong.DefineLabel;

public class GetQuestionCustomTagEvent {

    private DefineLabel result;

    public GetQuestionCustomTagEvent(DefineLabel result) {
        this.result = result;
    }

    public DefineLabel getResult() {
        return result;
    }

}
