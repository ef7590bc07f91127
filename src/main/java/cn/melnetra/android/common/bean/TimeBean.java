package cn.melnetra.android.common.bean;

/** A month that has homework or wrong questions, with the count for that month. */
public class TimeBean {
    private int year;
    private int month;
    private int count;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getCount() {
        return count;
    }
}
