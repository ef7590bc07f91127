package cn.melnetra.android.common.bean;

/** The book heading row in a homework's question list. */
public class QuestionBookItem implements QuestionTypeItem {
    private static final long serialVersionUID = 1L;

    private String bookName;

    public String getBookName() {
        return bookName;
    }
}
