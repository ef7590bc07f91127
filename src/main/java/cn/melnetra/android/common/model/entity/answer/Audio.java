package cn.melnetra.android.common.model.entity.answer;

/**
 * A recorded voice answer: the local file while it is not uploaded, the address once it is, and its
 * length in seconds.
 */
public class Audio {
    private String localPath;
    private String url;
    private float seconds;

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public float getSeconds() {
        return seconds;
    }
}
