/*
 * Read-only holder with no setters and no constructor that takes values, so its four fields are
 * filled only by code that sets fields directly, such as deserialization.
 */
package cn.melnetra.android.common.bean;

/** One finished online practice in the practice records. */
public class OnlineTaskListBean {
    private String recommendTaskId;
    private String taskName;
    private String subjectName;
    private int questionCount;

    public String getRecommendTaskId() {
        return recommendTaskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
