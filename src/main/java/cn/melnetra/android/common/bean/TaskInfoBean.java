/*
 * Carries one homework task's identity, kind, status, end state and counts for the task lists, all
 * read through getters. Only status, isAllRight, isSubmitTaskAfterEnd and signCount have setters,
 * so a screen can update those on the object it holds without a new one. The numeric flags are
 * plain ints, so an absent value reads as 0.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * A homework task as listed: name, type (0 paper, 1 online), status, end time, oral-arithmetic mode
 * and marking counts.
 */
public class TaskInfoBean implements Serializable {
    /**
     * Keeps the Java serialization form stable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String groupId;
    private int type;
    private int status;
    /**
     * A separate flag, so nothing in this class compares endTime with the clock to decide whether
     * the task has ended.
     */
    private int isEnd;
    private String endTime;
    private int isOralCalculation;
    private int isAllRight;
    private int isSubmitTaskAfterEnd;
    private int questionCount;
    private int signCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; a copy made by Java serialization, such as one passed in an
     * Intent, keeps its old status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsOralCalculation() {
        return isOralCalculation;
    }

    public int getIsAllRight() {
        return isAllRight;
    }

    public void setIsAllRight(int isAllRight) {
        this.isAllRight = isAllRight;
    }

    public int getIsSubmitTaskAfterEnd() {
        return isSubmitTaskAfterEnd;
    }

    public void setIsSubmitTaskAfterEnd(int isSubmitTaskAfterEnd) {
        this.isSubmitTaskAfterEnd = isSubmitTaskAfterEnd;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
