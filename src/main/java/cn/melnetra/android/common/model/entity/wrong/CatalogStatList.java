package cn.melnetra.android.common.model.entity.wrong;

/** The wrong-question count of one chapter. */
public class CatalogStatList {
    private String title;
    private int number;

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }
}
