package cn.melnetra.android.common.bean;

/** The answer to a comment on a question: the comment as stored. */
public class StingResult {
    private String comment;

    public String getComment() {
        return comment;
    }
}
