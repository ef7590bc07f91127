package cn.melnetra.android.common.model.v2.question;

import java.io.Serializable;

/** One level of where a question sits in a book (volume, chapter, section): its id and title. */
public class CascadeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
