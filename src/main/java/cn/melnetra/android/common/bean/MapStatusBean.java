/*
 * Holds the export filter as plain fields that the screen fills through setters and later reads
 * back to build its request; nothing is checked or copied on the way.
 */
package cn.melnetra.android.common.bean;

/**
 * The filter chosen on the multi-dimension export screen: subject, time range, kinds of questions
 * (types) and question types.
 */
public class MapStatusBean {
    /**
     * Stays 0 until setSubjectId is called.
     */
    private int subjectId;
    private String beginTime;
    private String endTime;
    private String[] types;
    private String[] questionTypes;
    private String timeFrame;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String[] getTypes() {
        return types;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array also show
     * through getTypes.
     */
    public void setTypes(String[] types) {
        this.types = types;
    }

    public String[] getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(String[] questionTypes) {
        this.questionTypes = questionTypes;
    }

    public String getTimeFrame() {
        return timeFrame;
    }
}
