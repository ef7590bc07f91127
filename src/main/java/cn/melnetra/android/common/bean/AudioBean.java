package cn.melnetra.android.common.bean;

/** One recorded voice comment of a marking: where to play it and how many seconds it lasts. */
public class AudioBean {
    private String url;
    private int seconds;

    public String getUrl() {
        return url;
    }

    public int getSeconds() {
        return seconds;
    }
}
