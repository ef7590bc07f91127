package cn.melnetra.android.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.listener.CommentInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an oral-arithmetic (type 17) text: plain parts as HTML text, fractions as ScoreTextView,
 * and, when an answer is asked for, one ScoreLinearView as the input slot.
 * <p>
 * Text format: a fraction is written between two '$' (or '♀') as "a@b" (a over b) or "w&a@b"
 * (w and a over b), the same form ScoreTextView.getScoreTextview gives back. The answer slot is
 * the part between the first and the last '#' (e.g. "#（ ）#"); without '#' it goes at the end.
 */
public class AnswerScoreView extends LinearLayout {

    /**
     * The input slot; null while the view only shows a text.
     */
    private ScoreLinearView answerView;

    public AnswerScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Shows a text read-only. The '#' marks of an answer slot are dropped and what they enclose is
     * shown as text. isEdit draws the fraction fields framed, as input boxes.
     */
    public void setTopic(String content, boolean isEdit) {
        removeAllViews();
        answerView = null;
        if (content == null) {
            return;
        }
        addSegments(normalize(content).replace("#", ""), isEdit);
    }

    /**
     * Shows the topic with an input slot prefilled with answer (a plain text such as "12" or a
     * fraction such as "$1@2$"). The slot hands each field that gains focus to click, which binds
     * the on-screen keyboard to it.
     */
    public void setTopic(String answer, String topic, boolean isEdit, CommentInterface.editClick click) {
        removeAllViews();
        answerView = null;
        String text = topic == null ? "" : normalize(topic);
        String before = text;
        String after = "";
        int first = text.indexOf('#');
        if (first >= 0) {
            int last = text.lastIndexOf('#');
            before = text.substring(0, first);
            after = text.substring(last + 1).replace("#", "");
        }
        addSegments(before, isEdit);
        answerView = new ScoreLinearView(getContext());
        addView(answerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // ScoreLinearView marks a fraction answer with '♀'; a plain answer goes into its edit field.
        String shown = answer == null ? "" : answer.replace("$", "\u2640");
        // Added before setClick, so the focus it requests lands in this view's window.
        answerView.setClick(shown, click);
        addSegments(after, isEdit);
    }

    /**
     * The typed answer: plain text, or "$a@b$" / "$w&a@b$" for a fraction; "" when empty or when
     * there is no input slot.
     */
    public String getAnswer() {
        if (answerView == null) {
            return "";
        }
        return answerView.getAnswer();
    }

    /**
     * Switches the slot to fraction entry: true with a whole-number part, false without. The first
     * fraction field takes the focus, so the keyboard types into it.
     */
    public void setIsShow(boolean isShow) {
        if (answerView == null) {
            return;
        }
        answerView.getScoreView(isShow);
        answerView.requestFocus();
    }

    /**
     * Switches the slot back to plain entry and clears the fraction; the edit field takes the focus.
     */
    public void setScoreGone() {
        if (answerView == null) {
            return;
        }
        answerView.getScoreViewGone();
        answerView.requestFocus();
    }

    /**
     * Both '$' and '♀' delimit fractions (StuScoreCalculateMouthActivity replaces one with the
     * other).
     */
    private String normalize(String text) {
        return text.replace("\u2640", "$");
    }

    /**
     * Even parts between '$' are text, odd parts are fractions; an odd part without '@' is shown as
     * text.
     */
    private void addSegments(String text, boolean isEdit) {
        String[] parts = text.split("\\$", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part.trim().isEmpty()) {
                continue;
            }
            if (i % 2 == 1 && part.contains("@")) {
                addFraction(part, isEdit);
            } else {
                addText(part);
            }
        }
    }

    private void addText(String part) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(Html.fromHtml(part));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * "w&a@b" gives [w, a, b] and "a@b" gives [a, b], the lists ScoreTextView.setScore takes.
     */
    private void addFraction(String part, boolean isEdit) {
        List<String> numbers = new ArrayList<>();
        for (String number : part.split("[&@]")) {
            if (!number.trim().isEmpty()) {
                numbers.add(number.trim());
            }
        }
        ScoreTextView scoreTextView = new ScoreTextView(getContext());
        addView(scoreTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        scoreTextView.setScore(numbers, isEdit);
    }
}
