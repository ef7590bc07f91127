package cn.melnetra.android.common.bean;

import java.io.Serializable;

/** The answer to a login: the student's id, token, mobile and school, grade and class names. */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String token;
    private String mobile;
    private String schoolName;
    private String gradeName;
    private String className;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }
}
