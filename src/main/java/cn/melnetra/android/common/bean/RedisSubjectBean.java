package cn.melnetra.android.common.bean;

import java.io.Serializable;

/** A subject that has practice records: its id and name. */
public class RedisSubjectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int subjectId;
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
