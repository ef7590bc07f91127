package cn.melnetra.android.common.bean;

/**
 * What is shared of an exported PDF: record id, file name, text, download address and local file.
 */
public class ParamShareBean {
    private String id;
    private String title;
    private String text;
    private String url;
    private String filePath;

    public ParamShareBean(String id, String title, String text, String url, String filePath) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.url = url;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getFilePath() {
        return filePath;
    }
}
