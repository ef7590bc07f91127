/*
 * Header row of a question list that names where its questions came from; the label is computed
 * once from a source info object at construction.
 */
package cn.melnetra.android.student.views.questionlist.viewmodel;

import cn.melnetra.android.student.views.questionlist.model.SourceOwnInfo;

public class QuestionListItemSource extends QuestionListItem {
    private String sourceName;

    public static final String TYPE_BOOK = "BOOK";
    public static final String TYPE_CATALOG = "CATALOG";
    public static final String TYPE_PAPER = "PAPER";
    public static final String TYPE_TEACHER = "TEACHER";

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public QuestionListItemSource(SourceOwnInfo info) {
        type = 1;
        sourceName = getSourceDisplay(info);
    }

    /**
     * BOOK and CATALOG give a fixed prefix plus the title, and TEACHER gives a fixed label without
     * the title; PAPER, any other value or a null source return an empty string.
     */
    public String getSourceDisplay(SourceOwnInfo info) {
        String name = "";
        if (TYPE_BOOK.equals(info.getSource())) {
            name = "教辅:" + info.getTitle();
        } else if (TYPE_CATALOG.equals(info.getSource())) {
            name = "错误知识点:" + info.getTitle();
        } else if (TYPE_TEACHER.equals(info.getSource())){
            name = "教师录题";
        }
        return name;
    }

}
