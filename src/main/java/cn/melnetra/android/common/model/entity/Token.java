package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/**
 * A login token of the older user API, with the mobile number bound to the account. Cached as an
 * object, so Serializable.
 */
public class Token implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
