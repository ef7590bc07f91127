/*
 * Holds the page and chapter name of a chapter heading row; the constructor sets type 2, the
 * chapter kind in the list's row numbering.
 */
package cn.melnetra.android.student.views.questionlist.viewmodel;

/**
 * A chapter heading row: page number and chapter name.
 */
public class QuestionListItemChapter extends QuestionListItem {

    private int page;
    private String chapterName;

    public QuestionListItemChapter(int page, String chapterName) {
        type = 2;
        this.page = page;
        this.chapterName = chapterName;
    }

    public int getPage() {
        return page;
    }

    public String getChapterName() {
        return chapterName;
    }
}
