package cn.melnetra.android.common.bean;

/**
 * One option of an objective question as shown for choosing: its label and whether it is chosen.
 */
public class OptionBean {
    private String option;
    private boolean choose;

    public OptionBean(String option) {
        this.option = option;
    }

    public OptionBean(String option, boolean choose) {
        this.option = option;
        this.choose = choose;
    }

    public String getOption() {
        return option;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
