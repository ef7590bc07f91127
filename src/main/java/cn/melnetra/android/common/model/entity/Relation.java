package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/** A student that a guardian looks after. */
public class Relation implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }
}
