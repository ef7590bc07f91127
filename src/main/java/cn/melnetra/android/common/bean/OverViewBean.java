package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * The counts of the wrong-question book: to revise, revised, followed and recorded by the student.
 */
public class OverViewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int unRevise;
    private int revise;
    private int follow;
    private int privateQuestion;

    public int getUnRevise() {
        return unRevise;
    }

    public int getRevise() {
        return revise;
    }

    public int getFollow() {
        return follow;
    }

    public int getPrivateQuestion() {
        return privateQuestion;
    }

    public void setPrivateQuestion(int privateQuestion) {
        this.privateQuestion = privateQuestion;
    }
}
