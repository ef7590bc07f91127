package cn.melnetra.android.common.bean;

/** The online practice of a subject: its id and status ("0" to do, "1" done). */
public class TaskIdAndStatusBean {
    private String recommendTaskId;
    private String status;

    public String getRecommendTaskId() {
        return recommendTaskId;
    }

    public String getStatus() {
        return status;
    }
}
