package cn.melnetra.android.common.bean;

/** An upload credential: the token for the upload host and the domain that serves the uploads. */
public class QiNiuToken {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
