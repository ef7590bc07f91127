package cn.melnetra.android.common.bean;

import java.util.List;

/** An oral-arithmetic race: its questions, their count and the time limit in seconds. */
public class CompetitionQuestionBean {
    private List<QuestionBean> questionBeans;
    private int questionCount;
    private int taskLimitTime;

    public List<QuestionBean> getQuestionBeans() {
        return questionBeans;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getTaskLimitTime() {
        return taskLimitTime;
    }
}
