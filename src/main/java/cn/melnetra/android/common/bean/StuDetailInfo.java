/*
 * Carries the logged-in student's identity, contact details, school, grade and class, read through
 * getters. Only nickname, headImage, mobile, wxOpenId and wxUnionId have setters, so the rest are
 * filled only by code that sets fields directly.
 */
package cn.melnetra.android.common.bean;

/** The logged-in student's profile. Kept as JSON in the STU_DETAIL preference. */
public class StuDetailInfo {
    private String id;
    private String username;
    private String realName;
    private String nickname;
    private String headImage;
    private String mobile;
    private String schoolId;
    private String schoolName;
    /**
     * An int unlike the string ids, so it reads as 0 rather than null when the value is absent.
     */
    private int gradeId;
    private String gradeName;
    private String classId;
    private String className;
    private String wxOpenId;
    private String wxUnionId;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * This changes only the in-memory object; the stored JSON in the preference keeps the old
     * profile until this object is written out again.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }
}
