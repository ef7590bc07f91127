package cn.melnetra.android.common.model.entity.question;

/** Where a question sits in a homework of the older API: its book page and number. */
public class QuestionInfo {
    private int page;
    private String number;

    public int getPage() {
        return page;
    }

    public String getNumber() {
        return number;
    }
}
