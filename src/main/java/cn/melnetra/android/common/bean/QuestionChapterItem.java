package cn.melnetra.android.common.bean;

/** The chapter heading row in a homework's question list. */
public class QuestionChapterItem implements QuestionTypeItem {
    private static final long serialVersionUID = 1L;

    private String catalogName;

    public String getCatalogName() {
        return catalogName;
    }
}
