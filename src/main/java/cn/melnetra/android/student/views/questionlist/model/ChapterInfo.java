package cn.melnetra.android.student.views.questionlist.model;

/**
 * A chapter of a book source (the last level of a question's path) together with the page the
 * question is on.
 */
public class ChapterInfo {

    private long id;
    private String title;
    private int page;

    public ChapterInfo(long id, String title, int page) {
        this.id = id;
        this.title = title;
        this.page = page;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPage() {
        return page;
    }
}
