package cn.melnetra.android.capture.model;

import java.io.Serializable;

/**
 * One picked photo: a readable file on this device.
 */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
