package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

/** The result counts of a marked homework: right, half right and wrong answers. */
public class StuHomeworkStat implements Serializable {
    private static final long serialVersionUID = 1L;

    private int rightCount;
    private int halfRightCount;
    private int wrongCount;

    public int getRightCount() {
        return rightCount;
    }

    public int getHalfRightCount() {
        return halfRightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }
}
