package cn.melnetra.android.common.bean;

/**
 * The extension practice made for a homework task (addExtendTask, extendTaskGet): its id, question
 * count and average difficulty, shown before the practice opens.
 */
public class AddTaskInfoBean {
    private String id;
    private int questionCount;
    private String averageDiffculty;

    public String getId() {
        return id;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getAverageDiffculty() {
        return averageDiffculty;
    }
}
