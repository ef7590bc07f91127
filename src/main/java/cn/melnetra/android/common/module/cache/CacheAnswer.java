package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;

/**
 * A locally cached answer, one row per student, homework task, question and sub-question index.
 * It holds the answer text and the answer photos (a JSON list of images) until they are sent, with
 * a retry count and the time of the last change. Rows are stored and deleted through Model and
 * read with Select, which matches the field names as columns (taskId, studentId, questionId,
 * indax).
 */
public class CacheAnswer extends Model {
    private int studentId;
    private int taskId;
    private int questionId;
    private int indax;
    private String text;
    private String images;
    private int retryCount;
    private long updateTime;

    public CacheAnswer(int studentId, int taskId, int questionId, int indax) {
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.indax = indax;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
