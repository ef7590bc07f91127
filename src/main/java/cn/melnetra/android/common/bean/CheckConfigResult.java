package cn.melnetra.android.common.bean;

/** Which marking parts the school shows: wrong reasons and knowledge points (1 shown, 0 hidden). */
public class CheckConfigResult {
    private int isDisplayWrongReason;
    private int isDisplayKnowledge;

    public int getIsDisplayWrongReason() {
        return isDisplayWrongReason;
    }

    public int getIsDisplayKnowledge() {
        return isDisplayKnowledge;
    }
}
