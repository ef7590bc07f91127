package cn.melnetra.android.common.bean;

/** The answer to an SMS request: the verification code that was sent. */
public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
