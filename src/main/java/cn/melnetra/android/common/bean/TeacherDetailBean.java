package cn.melnetra.android.common.bean;

/** One of the student's teachers: name, subject and head image. */
public class TeacherDetailBean {
    private String realName;
    private String subjectName;
    private String headImage;

    public String getRealName() {
        return realName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getHeadImage() {
        return headImage;
    }
}
