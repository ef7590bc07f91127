package cn.melnetra.android.common.bean;

/** The time left in an oral-arithmetic race. */
public class oralResidueTime {
    private String residueTime;

    public String getResidueTime() {
        return residueTime;
    }
}
