package cn.melnetra.android.common.bean;

/**
 * What extension practice a homework task offers (checkType: 0 none yet, 1 offered, 2 and 3 offered
 * after marking, 4 started without answers).
 */
public class ExtendTaskBean {
    private int checkType;

    public int getCheckType() {
        return checkType;
    }
}
