/*
 * Holds a serial name, a percentage and a question count, all set in the constructor and each
 * exposed through a getter and a setter, with no validation.
 */
package cn.melnetra.android.student.wrong.adapter;

/**
 * 模拟数据的类
 *
 */
public class TestClass {

    private String serial;
    /**
     * A whole number; fractional percentages cannot be stored.
     */
    private int percent;
    private int questionCount;

    public TestClass(String serial, int percent, int questionCount) {
        this.serial = serial;
        this.percent = percent;
        this.questionCount = questionCount;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
