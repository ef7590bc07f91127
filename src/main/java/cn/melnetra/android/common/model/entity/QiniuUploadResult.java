package cn.melnetra.android.common.model.entity;

/** The upload host's answer to a file upload: the key the file is stored under. */
public class QiniuUploadResult {
    private String key;

    public String getKey() {
        return key;
    }
}
