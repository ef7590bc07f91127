package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * A subject of the student: id, name, icon, open homework and questions to revise, and the homework
 * time set for it in seconds.
 */
public class SubjectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String url;
    private int todoTaskCount;
    private int todoReviseQuestionCount;
    private int seconds;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getTodoTaskCount() {
        return todoTaskCount;
    }

    public int getTodoReviseQuestionCount() {
        return todoReviseQuestionCount;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
