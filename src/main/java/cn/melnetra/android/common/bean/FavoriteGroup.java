package cn.melnetra.android.common.bean;

/** A group that a question can be collected into. */
public class FavoriteGroup {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
