/*
 * Callbacks delivering an AnswerInfo list, a failure message, a completion signal without data and
 * a string result to a view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.AnswerInfo;

import java.util.List;

/**
 * 口算竞速
 */
public interface IOralRacingView {

    void submitCompleted(List<AnswerInfo> result);

    void onFail(String onFail);

    void submitAllCompleted();

    void taskCompetition(String result);
}
