package cn.melnetra.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A guardian account of the older user API: its id and the students it looks after. Cached as an
 * object, so Serializable.
 */
public class Guardian implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private List<Relation> children;

    public int getId() {
        return id;
    }

    public List<Relation> getChildren() {
        return children;
    }
}
