package cn.melnetra.android.common.bean;

/**
 * The summary row of a homework task: accuracy text, right, half-right and wrong counts, typical
 * questions and questions still to revise.
 */
public class GeneralBean implements QuestionTypeItem {
    private static final long serialVersionUID = 1L;

    private String accurate;
    private int rightCount;
    private int halfRightCount;
    private int wrongCount;
    private int typicalQuestionCount;
    private int unRevisedCount;

    public String getAccurate() {
        return accurate;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getHalfRightCount() {
        return halfRightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getTypicalQuestionCount() {
        return typicalQuestionCount;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }
}
