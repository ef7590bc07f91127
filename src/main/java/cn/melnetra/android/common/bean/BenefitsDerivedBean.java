package cn.melnetra.android.common.bean;

import java.util.List;

/**
 * One row of the export filter (subject, time, range or question type), built on the phone: its
 * title and icon, the options with their ticks, the chosen correction flags and, on the time row,
 * the begin and end dates.
 */
public class BenefitsDerivedBean {
    private String discipline;
    private int img;
    private int type;
    private Integer[] integers;
    private List<String> correction;
    private List<DataBean> data;
    private String beginTime;
    private String endTime;

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIntegers(Integer[] integers) {
        this.integers = integers;
    }

    public List<String> getCorrection() {
        return correction;
    }

    public void setCorrection(List<String> correction) {
        this.correction = correction;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /** One option of a row: its text and whether it is ticked. */
    public static class DataBean {
        private String string;
        private boolean b;

        public String getString() {
            return string;
        }

        public void setString(String string) {
            this.string = string;
        }

        public boolean isB() {
            return b;
        }

        public void setB(boolean b) {
            this.b = b;
        }
    }
}
