package cn.melnetra.android.common.bean;

/** The id of the export record made from the multi-dimension filter. */
public class QuestionIdsUncheckBean {
    private String id;

    public String getId() {
        return id;
    }
}
