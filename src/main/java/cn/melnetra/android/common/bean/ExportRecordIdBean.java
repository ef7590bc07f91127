package cn.melnetra.android.common.bean;

/** The id of an export record that the server created for a choice of questions. */
public class ExportRecordIdBean {
    private String id;

    public String getId() {
        return id;
    }
}
