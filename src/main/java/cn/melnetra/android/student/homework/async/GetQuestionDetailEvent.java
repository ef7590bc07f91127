/*
 * Carries one SubjectWrongDetail, fixed at construction. Note that its getter is named getDetail,
 * not after the field.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

public class GetQuestionDetailEvent {

    private SubjectWrongDetail wrongDetail;

    public GetQuestionDetailEvent(SubjectWrongDetail wrongDetail) {
        this.wrongDetail = wrongDetail;
    }

    public SubjectWrongDetail getDetail() {
        return wrongDetail;
    }
}
