/*
 * Contract for loading a question's detail within an album and subject, and for submitting the
 * chosen option array.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IObjectiveAnswerModel extends BaseModel {
    void getQuestionDetail(String questionId, String albumId, String subjectId);

    void submitOption(String questionId, String albumId, String optionChosed[], String subjectId);
}
