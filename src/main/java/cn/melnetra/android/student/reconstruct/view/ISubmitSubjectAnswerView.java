/*
 * Callbacks delivering AnswerInfo lists through two separate methods, submitSuccess and
 * modifySuccess, or an error string.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.AnswerInfo;

import java.util.List;

public interface ISubmitSubjectAnswerView {
    void submitSuccess(List<AnswerInfo> list);
    void showError(String err);
    void modifySuccess(List<AnswerInfo> list);
}
