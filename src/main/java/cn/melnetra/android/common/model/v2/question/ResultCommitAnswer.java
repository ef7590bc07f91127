package cn.melnetra.android.common.model.v2.question;

import java.util.List;

/** The server's answer to a commit of homework answers: the answers as now stored. */
public class ResultCommitAnswer {
    private List<QuestionAnswer> answers;

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }
}
