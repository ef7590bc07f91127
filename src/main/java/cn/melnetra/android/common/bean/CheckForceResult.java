package cn.melnetra.android.common.bean;

/** Whether the student must bind a mobile number before going on (1 yes). */
public class CheckForceResult {
    private int isForceBindMobile;

    public int getIsForceBindMobile() {
        return isForceBindMobile;
    }
}
