package cn.melnetra.android.common.bean;

/** One knowledge point in a subject's wrong-question statistics: question count and rate. */
public class KnowledgeMarkedStatu {
    private String knowledgeId;
    private String name;
    private int count;
    private String rate;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRate() {
        return rate;
    }
}
