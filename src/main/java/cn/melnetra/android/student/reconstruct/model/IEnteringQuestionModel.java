/*
 * Contract implemented by EnteringQuestionModel for one paged, scoped and sorted question request.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IEnteringQuestionModel extends BaseModel {
    void getEnteringQuestion(int page,int subject_id,int scope,int sort);
}
