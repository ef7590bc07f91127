package cn.melnetra.android.common.model.entity.question;

import cn.melnetra.android.common.model.entity.Question;

/** A homework question of the older API: where it sits and the question as loaded. */
public class QuestionPath {
    private QuestionInfo questionInfo;
    private Question runTImeQuestion;

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public Question getRunTImeQuestion() {
        return runTImeQuestion;
    }
}
