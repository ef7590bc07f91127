package cn.melnetra.android.common.bean;

/**
 * One answer photo as submitted: size, recording time and address. Sent as JSON, so the field names
 * are the wire names.
 */
public class SubmitImage {
    private int height;
    private int width;
    private long recodeTime;
    private String url;

    public SubmitImage(int height, int width, long recodeTime, String url) {
        this.height = height;
        this.width = width;
        this.recodeTime = recodeTime;
        this.url = url;
    }
}
