package cn.melnetra.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows a question's stem, answer or explanation. The content is HTML, except for questions
 * taken from a web page (origin type 4), whose content is the page's address and is shown as a
 * link to it.
 */
public class TaskWebRichView extends RichText {
    /**
     * Origin type of a question whose content is a web address.
     */
    private static final int ORIGIN_WEB_PAGE = 4;
    /**
     * Question type of true/false questions, whose answers are stored as T / F.
     */
    private static final int TYPE_JUDGE = 1;

    public TaskWebRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTaskDetail(String content) {
        setRichText(content);
    }

    public void setTaskDetail(int originType, String content) {
        if (originType == ORIGIN_WEB_PAGE && content != null && content.trim().matches("https?://\\S+")) {
            String url = content.trim();
            setRichText("<a href=\"" + url + "\">" + url + "</a>");
        } else {
            setRichText(content);
        }
    }

    /**
     * An answer of a question of questionType: a true/false answer is shown as 对 / 错.
     */
    public void setTaskDetail(int originType, String content, int questionType) {
        if (questionType == TYPE_JUDGE && "T".equals(content)) {
            setTaskDetail(originType, "对");
        } else if (questionType == TYPE_JUDGE && "F".equals(content)) {
            setTaskDetail(originType, "错");
        } else {
            setTaskDetail(originType, content);
        }
    }
}
