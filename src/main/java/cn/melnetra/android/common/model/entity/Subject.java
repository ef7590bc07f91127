package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/**
 * A subject of the older user API, with the count of homework not yet submitted. The list is
 * cached, so Serializable.
 */
public class Subject implements Serializable {
    private static final long serialVersionUID = 1L;

    private int unSubmitCount;

    public void setUnSubmitCount(int unSubmitCount) {
        this.unSubmitCount = unSubmitCount;
    }
}
