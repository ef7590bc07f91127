/*
 * Shows a single score answer in one of two children, with only one visible at a time: an EditText
 * for plain answers, or a ScoreTextView for answers containing U+2640. The EditText never raises
 * the system soft keyboard, so text reaches it from outside. When a CommentInterface.editClick is
 * set through the two-argument setClick, the EditText gaining focus passes it to that callback.
 * getAnswer reads from whichever child is visible. getScoreView and getScoreViewGone switch
 * between the children and clear the one being left.
 */
package cn.melnetra.android.student.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;

import java.lang.reflect.Method;

public class ScoreLinearView extends LinearLayout implements View.OnFocusChangeListener {

    private EditText editScore;
    private ScoreTextView scoreTv;
    /**
     * Holds the last non-empty answer given to setClick; an empty or null argument keeps the
     * previous value.
     */
    private String answer = "";
    /**
     * Null until the two-argument setClick runs; while null, focus changes are ignored.
     */
    private CommentInterface.editClick click;

    public ScoreLinearView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_scorelinearview, null);
        editScore = (EditText) view.findViewById(R.id.edit_score);
        scoreTv = (ScoreTextView) view.findViewById(R.id.score_tv);
        editScore.setOnFocusChangeListener(this);
        disableShowSoftInput(editScore);
        addView(view);
    }

    public void disableShowSoftInput(EditText editText) {

        // On API 10 and below, the input type is cleared instead. Otherwise both method names are
        // tried one after the other. A failure in either is swallowed, so whichever method exists
        // takes effect.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method_show = EditText.class.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method_show.setAccessible(true);
                method_show.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                Method method_hide = EditText.class.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                method_hide.setAccessible(true);
                method_hide.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    public void setHiddenCursor() {
        editScore.setCursorVisible(false);
        editScore.setInputType(InputType.TYPE_NULL);
        scoreTv.setClick();
    }

    /**
     * Display-only variant: it parses the answer as HTML, and scoreTv gets setClick with no
     * callback.
     */
    public void setClick(String scoreAnswer) {
        if (!TextUtils.isEmpty(scoreAnswer))
            answer = scoreAnswer;
        // Answers containing U+2640 go to scoreTv, which is then shown in place of editScore.
        // Other answers are parsed as HTML into editScore.
        if (answer.contains("\u2640")) {
            scoreTv.setGeneration(answer);
            editScore.setVisibility(GONE);
            scoreTv.setVisibility(VISIBLE);
        } else {
            editScore.setText(Html.fromHtml("" + answer));
            editScore.setVisibility(VISIBLE);
            scoreTv.setVisibility(GONE);
        }
        // Both branches end with the EditText showing text but taking no input and showing no
        // cursor.
        editScore.setCursorVisible(false);
        editScore.setInputType(InputType.TYPE_NULL);
        scoreTv.setClick();
    }

    /**
     * Editable variant. The callback is stored first so that requestFocus below can reach it, and
     * the text is set raw rather than parsed as HTML.
     */
    public void setClick(String scoreAnswer, CommentInterface.editClick click) {
        this.click = click;
        if (!TextUtils.isEmpty(scoreAnswer))
            answer = scoreAnswer;
        scoreTv.setClick(this.click);
        if (answer.contains("\u2640")) {
            scoreTv.setGeneration(answer);
            editScore.setVisibility(GONE);
            scoreTv.setVisibility(VISIBLE);
        } else {
            editScore.setText("" + answer);
            editScore.setVisibility(VISIBLE);
            editScore.setFocusableInTouchMode(true);
            editScore.setFocusable(true);
            // Gaining focus here triggers onFocusChange, which passes editScore to the callback
            // set above.
            editScore.requestFocus();
            scoreTv.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (click == null){
            return;
        }
        switch (view.getId()) {
            case R.id.edit_score:
                if (b && click != null) {
                    click.getEdit(editScore);
                }
                break;

            default:
                break;
        }
    }

    /**
     * If the EditText is visible, returns its trimmed text, with blank text giving ""; "  85 "
     * yields "85". Otherwise returns scoreTv's text.
     */
    public String getAnswer() {
        String scoreAnswer;
        if (editScore.getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(editScore.getText().toString().trim()))
                return "";
            else
                scoreAnswer = editScore.getText().toString().trim();
        } else {
            scoreAnswer = scoreTv.getScoreTextview();
        }
        return scoreAnswer;
    }

    //设置一代二代
    public void getScoreView(boolean genera) {
        // Empties the EditText before hiding it and passes genera to scoreTv; the stored answer
        // field is not changed.
        editScore.getText().clear();
        editScore.setVisibility(GONE);
        scoreTv.setVisibility(VISIBLE);
        scoreTv.setGeneration(genera);
        invalidate();
    }

    //撒换成键盘输入
    public void getScoreViewGone() {
        // Reverse of getScoreView: it shows an empty EditText and clears the text that scoreTv
        // held.
        editScore.setText("");
        editScore.setVisibility(VISIBLE);
        scoreTv.setVisibility(GONE);
        scoreTv.clearScoreText();
        invalidate();
    }
}
