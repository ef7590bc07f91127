package cn.melnetra.android.common.bean;

import java.util.Map;

/**
 * The answers of an online practice as sent: start time and answer per question id. Sent as JSON,
 * so the field names are the wire names.
 */
public class questionAnswer {
    private String beginTime;
    private Map<String, String> questionAnswer;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setQuestionAnswer(Map<String, String> questionAnswer) {
        this.questionAnswer = questionAnswer;
    }
}
