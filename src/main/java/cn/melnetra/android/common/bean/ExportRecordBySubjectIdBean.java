package cn.melnetra.android.common.bean;

/**
 * One earlier export of chosen questions to a PDF: record id, title, subject and question count.
 */
public class ExportRecordBySubjectIdBean {
    private int id;
    private String name;
    private String subjectName;
    private int questionCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
