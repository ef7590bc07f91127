package cn.melnetra.android.common.bean;

/** Whether the student follows a question (1 followed, 0 not). */
public class FollowResult {
    private int isFollow;

    public int getIsFollow() {
        return isFollow;
    }
}
