package cn.melnetra.android.common.bean;

/** Whether a homework task has ended (1 ended, 0 still open). */
public class CheckIsEndBean {
    private int isEnd;

    public int getIsEnd() {
        return isEnd;
    }
}
