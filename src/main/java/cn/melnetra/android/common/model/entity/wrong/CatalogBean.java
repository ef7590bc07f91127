package cn.melnetra.android.common.model.entity.wrong;

import java.util.List;

/** A chapter of a book's catalogue, with the sections under it. */
public class CatalogBean {
    private int id;
    private String title;
    private List<CatalogBean> subItems;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<CatalogBean> getSubItems() {
        return subItems;
    }
}
