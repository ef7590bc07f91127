package cn.melnetra.android.common.bean;

/** One kind of error that a student can report on a practice question: its id and text. */
public class questionFeedbackBean {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
