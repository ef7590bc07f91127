package cn.melnetra.android.common.model.entity.wrong;

/** The share of one wrong reason among a student's wrong questions. */
public class WrongTagStat {
    private String wrongName;
    private String percent;
    private int number;

    public String getWrongName() {
        return wrongName;
    }

    public String getPercent() {
        return percent;
    }

    public int getNumber() {
        return number;
    }
}
