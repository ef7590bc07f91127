package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * A locally cached answer, one row per student, homework task, question and sub-question index.
 * It holds the answer text and the answer photos (a JSON list of images) until they are sent, with
 * a retry count and the time of the last change. Rows are stored and deleted through Model and
 * read with Select, which matches the @Column names (taskId, studentId, questionId,
 * indax).
 */
public class CacheAnswer extends Model {
    @Column(name = "studentId")
    private int studentId;
    @Column(name = "taskId")
    private int taskId;
    @Column(name = "questionId")
    private int questionId;
    @Column(name = "indax")
    private int indax;
    @Column(name = "text")
    private String text;
    @Column(name = "images")
    private String images;
    @Column(name = "retryCount")
    private int retryCount;
    @Column(name = "updateTime")
    private long updateTime;

    public CacheAnswer() {
        super();
    }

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
