/*
 * Shows a single answer slot that holds plain text in an EditText or, for answers containing the ♀
 * character, hands the answer to a ScoreTextView. The inflated layout supplies both views, and the
 * soft keyboard is suppressed on the EditText. The setClick variants decide which view is visible,
 * and getAnswer reads back from whichever one is visible. When the EditText gains focus, it is
 * passed to the CommentInterface.editClick callback stored by the editable setClick.
 */
package cn.melnetra.android.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.listener.CommentInterface;

import java.lang.reflect.Method;

public class ScoreLinearView extends LinearLayout implements View.OnFocusChangeListener{

    private EditText editScore;
    private ScoreTextView scoreTv;
    /**
     * The default is a single space, kept when setClick receives an empty answer.
     */
    private String answer = " ";
    private CommentInterface.editClick click;
    private LinearLayout linearBg;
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

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_scorelinearview,null);
        editScore = (EditText) view.findViewById(R.id.edit_score);
        scoreTv = (ScoreTextView) view.findViewById(R.id.score_tv);
        linearBg = (LinearLayout) view.findViewById(R.id.linear_bg);
        editScore.setOnFocusChangeListener(this);
        // The keyboard is suppressed, so focusing the field does not open the system keyboard.
        disableShowSoftInput(editScore);
        addView(view);
    }
    public void disableShowSoftInput(EditText editText) {
        // On API level 10 and lower the input type is cleared instead of using reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            // Each reflective call is tried on its own and failures are ignored, so whichever
            // method name exists on the device takes effect.
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Read-only setup: the answer is shown, but the field gets no cursor and no input type.
     */
    public void setClick(String answer){
        if (!TextUtils.isEmpty(answer)) {
            this.answer = answer;
        }
        if (this.answer.contains("♀")) {
            scoreTv.setGeneration(this.answer);
        } else {
            editScore.setText(this.answer + "");
            editScore.setVisibility(VISIBLE);
            scoreTv.setVisibility(GONE);
        }
        editScore.setCursorVisible(false);
        editScore.setInputType(InputType.TYPE_NULL);
        scoreTv.setClick();
    }
    /**
     * Editable setup: activity must implement CommentInterface.editClick, or the cast throws
     * ClassCastException.
     */
    public void setClick(Activity activity,String answer,CommentInterface.editClick click){
        this.click = click;
        if (!TextUtils.isEmpty(answer)) {
            this.answer = answer;
        }
        scoreTv.setClick((CommentInterface.editClick) activity);
        if (this.answer.contains("♀")){
            scoreTv.setGeneration(this.answer);
            editScore.setVisibility(GONE);
            scoreTv.setVisibility(VISIBLE);
        } else {
            editScore.setText(this.answer+"");
            editScore.setVisibility(VISIBLE);
            editScore.setFocusableInTouchMode(true);
            editScore.setFocusable(true);
            // Requesting focus triggers onFocusChange, which passes the EditText to click.
            editScore.requestFocus();
            scoreTv.setVisibility(GONE);
        }
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the editable setClick stores a callback, so focus changes before that call are
        // ignored.
        if (click==null){
            return;
        }
        if (view.getId() == R.id.edit_score) {
            if (hasFocus) {
               click.getEdit(editScore);
            }
        }
    }
    public String getAnswer(){
        String userAnswer;
        // The visible EditText takes precedence; a blank or whitespace-only value, such as the
        // three spaces from getScoreViewGone, yields an empty string.
        if (editScore.getVisibility()==VISIBLE){
            if (TextUtils.isEmpty(editScore.getText().toString().trim())) {
                userAnswer = "";
            } else {
                userAnswer = editScore.getText().toString().trim();
            }
        } else {
            userAnswer = scoreTv.getScoreTextview();
        }
        return userAnswer;
    }
    /**
     * Switches to the score view and clears any typed text.
     */
    public void getScoreView(boolean isGeneration){
        editScore.getText().clear();
        editScore.setVisibility(GONE);
        scoreTv.setVisibility(VISIBLE);
        scoreTv.setGeneration(isGeneration);
        invalidate();
    }
    public void getScoreViewGone(){
        // Three spaces reset the field, and getAnswer trims them to an empty string.
        editScore.setText("   ");
        editScore.setVisibility(VISIBLE);
        scoreTv.setVisibility(GONE);
        scoreTv.clearScoreText();
        invalidate();
    }

    /**
     * Shrinks the slot's minimum height, padding and text size for compact layouts.
     */
    public void setSmallViewSize() {
        linearBg.setMinimumHeight(20);
        linearBg.setPadding(2,2,2,2);
        editScore.setTextSize(6);
    }
}
