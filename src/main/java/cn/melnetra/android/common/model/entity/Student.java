package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/** A student account of the older user API. Cached as an object, so Serializable. */
public class Student implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }
}
