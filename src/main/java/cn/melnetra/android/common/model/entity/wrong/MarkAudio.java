package cn.melnetra.android.common.model.entity.wrong;

/**
 * A voice explanation of the teacher: address and length in seconds. For a question's shared
 * explanation, cotent holds a JSON list of further MarkAudio items.
 */
public class MarkAudio {
    private String url;
    private int seconds;
    private String cotent;

    public String getUrl() {
        return url;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getCotent() {
        return cotent;
    }
}
