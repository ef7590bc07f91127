/*
 * Holds one SubjectWrongCount result, passed in at construction and returned unchanged by
 * getResult.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongCount;

public class OnGetUnReviseCountEvent {
    private SubjectWrongCount result;

    public OnGetUnReviseCountEvent(SubjectWrongCount result) {
        this.result = result;
    }

    public SubjectWrongCount getResult() {
        return result;
    }

}
