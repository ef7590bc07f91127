package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

/**
 * A photo of an answer or a question: the local file while it is not uploaded, the address once it
 * is (id tells pending uploads apart), its size and when it was taken. Travels in Intents and
 * inside serialized rows, so Serializable.
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String localPath;
    private String url;
    private int width;
    private int height;
    private long recodeTime;

    public Image() {
    }

    public Image(String localPath, int width, int height, long recodeTime) {
        this.localPath = localPath;
        this.width = width;
        this.height = height;
        this.recodeTime = recodeTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getRecodeTime() {
        return recodeTime;
    }
}
