package cn.melnetra.android.common.bean;

/** Where the PDF of an export record can be downloaded, and its file name. */
public class DownloadInfoBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
