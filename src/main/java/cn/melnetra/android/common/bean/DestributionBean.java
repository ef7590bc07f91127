package cn.melnetra.android.common.bean;

/**
 * One wrong reason in a subject's wrong-question distribution: its tag, question count and share.
 */
public class DestributionBean {
    private String id;
    private String name;
    private int count;
    private String ratio;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRatio() {
        return ratio;
    }
}
