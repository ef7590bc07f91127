/*
 * Shows a score as up to three EditText fields (clearMolecular, clearDenominator, clearGeneration)
 * and converts it to and from a delimited string. The fields start non-focusable with the system
 * keyboard suppressed. setClick(listener) makes them focusable, and each focus gain is passed to
 * the listener with the field that gained it. setGeneration(String) and setScore fill the fields:
 * clearMolecular is shown only for three-part scores. getScoreTextview writes the fields back as
 * "$a&b@c$" or "$b@c$".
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
import java.util.ArrayList;
import java.util.List;

public class ScoreTextView extends LinearLayout implements View.OnFocusChangeListener {

    private EditText clearMolecular;//分子
    private EditText clearDenominator;//分母
    private EditText clearGeneration;//代数
    /**
     * Written by both setGeneration overloads; getScoreTextview decides on the three-part form
     * from clearMolecular's visibility, not from this flag.
     */
    private boolean isGeneration = false;

    /**
     * Null until setClick(listener) is called; while null, onFocusChange returns at once and no
     * focus change is reported.
     */
    private CommentInterface.editClick click;

    public ScoreTextView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent and attached by addView below, so layout_ attributes on the
        // layout's root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_score_tv,null);
        clearMolecular = (EditText) view.findViewById(R.id.clear_molecular);
        clearDenominator = (EditText) view.findViewById(R.id.clear_denominator);
        clearGeneration = (EditText) view.findViewById(R.id.clear_generation);

        // One listener serves all three fields; onFocusChange tells them apart by view id.
        clearMolecular.setOnFocusChangeListener(this);
        clearDenominator.setOnFocusChangeListener(this);
        clearGeneration.setOnFocusChangeListener(this);
        //获取焦点时不弹出系统输入法
        disableShowSoftInput(clearMolecular);
        disableShowSoftInput(clearDenominator);
        disableShowSoftInput(clearGeneration);

        //设置不可编辑
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);

        // Adds the inflated layout as this LinearLayout's only child.
        addView(view);

    }

    //edittext获取不了焦点
    private void editNo(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    //edittext获取焦点
    private void editYes(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        // requestFocus fires onFocusChange, so a listener already set in click receives the field.
        editText.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if ( click == null ) {
            return;
        }
        // Only focus gains (b true) reach the callback; focus losses fall through each case
        // without a call.
        switch (view.getId()) {
            case R.id.clear_molecular:
                if ( b ) {
                    click.getEdit(clearMolecular);
                }
                break;
            case R.id.clear_denominator:
                if (b) {
                    click.getEdit(clearDenominator);
                }
                break;
            case R.id.clear_generation:
                if (b) {
                    if (clearGeneration != null) {
                        click.getEdit(clearGeneration);
                    }
                }
                break;

        }
    }

    /**
     * 设置是否显示代数，默认不是
     */
    public void setGeneration(boolean isGeneration) {
        this.isGeneration = isGeneration;
        // Passing false empties and hides clearMolecular, so getScoreTextview then produces only
        // the two-part "$b@c$" form.
        if (!this.isGeneration) {
            clearMolecular.getText().clear();
            //不是代数，只展示分母和分子
            clearMolecular.setVisibility(View.GONE);
            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        } else {
            clearMolecular.setVisibility(View.VISIBLE);
            clearMolecular.setText(Html.fromHtml("  "));

            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        }
    }


    public void setGeneration(String score) {
        // Splits before branching, e.g. "1&2@3" gives ["1","2","3"] and "2@3" gives ["2","3"].
        List<String> list = getTopics(score);

            // With "&" the pieces fill clearMolecular, clearDenominator, clearGeneration in order;
            // without it the first two fill clearDenominator and clearGeneration, and
            // clearMolecular is hidden.
            if (score.contains("&")) {
                isGeneration = true;
                clearMolecular.setVisibility(View.VISIBLE);
                clearMolecular.setText(Html.fromHtml(list.get(0).toString()));
                clearDenominator.setText(Html.fromHtml(list.get(1).toString()));
                clearGeneration.setText(Html.fromHtml(list.get(2).toString()));
            } else {
                isGeneration = false;
                clearMolecular.setVisibility(View.GONE);
                clearDenominator.setText(Html.fromHtml(list.get(0).toString()));
                clearGeneration.setText(Html.fromHtml(list.get(1).toString()));
            }
    }


    /**
     * 截取content
     */
    private List<String> getTopics(String data) {
        String videoTime;
        // Every separator becomes "_" before one split, e.g. "1&2@3" becomes "1_2_3"; "&" is
        // replaced only when present.
        if ( data.contains("&") ) {
            videoTime = data.replace("♀", "_").replace("&", "_").replace("@", "_").trim();
        } else {
            videoTime = data.replace("♀", "_").replace("@", "_").trim();
        }

        String strs[] = videoTime.split("_");
        List<String> list = new ArrayList<>();
        // Empty pieces are dropped, so "2@@3" yields ["2","3"] rather than three entries.
        for ( int i = 0; i < strs.length; i++ ) {
            if ( !TextUtils.isEmpty(strs[i].toString()) ) {
                list.add(strs[i]);
            }
        }
        return list;
    }

    /**
     * 设置分数内容
     *
     * @param score 分数
     */
    public void setScore(List<String> score, boolean isEdit) {

        // An empty list returns before the backgrounds change; a one-item list sets no text but
        // still changes the backgrounds below.
        if (score.size() == 0) return;
        if (score.size() < 3 ) {
            if (score.size() >= 2 ) {
                clearDenominator.setText(Html.fromHtml(score.get(0).toString()));
                clearGeneration.setText(Html.fromHtml(score.get(1).toString()));
                clearMolecular.setVisibility(GONE);
            }
        } else {
            // Only the first three items are used; any further items are ignored.
            clearMolecular.setText(Html.fromHtml(score.get(0).toString()));
            clearDenominator.setText(Html.fromHtml(score.get(1).toString()));
            clearGeneration.setText(Html.fromHtml(score.get(2).toString()));
            clearMolecular.setVisibility(VISIBLE);
        }

        // Background resource 0 clears the field backgrounds; edit mode puts shape_btn_backg on
        // all three.
        if ( !isEdit ) {
            clearMolecular.setBackgroundResource(0);
            clearDenominator.setBackgroundResource(0);
            clearGeneration.setBackgroundResource(0);
        } else {
            clearMolecular.setBackgroundResource(R.drawable.shape_btn_backg);
            clearDenominator.setBackgroundResource(R.drawable.shape_btn_backg);
            clearGeneration.setBackgroundResource(R.drawable.shape_btn_backg);
        }
    }

    /**
     * 设置点击事件
     */
    public void setClick( CommentInterface.editClick click ) {
        // The callback is stored before the fields become focusable, so focus gained during the
        // editYes calls is already reported.
        this.click = click;
        editYes(clearMolecular);
        editYes(clearDenominator);
        editYes(clearGeneration);
    }

    /**
     * Makes the fields non-focusable again but keeps any callback already set in click.
     */
    public void setClick() {
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);
    }

    /**
     * 禁用keyboard
     */
    public void disableShowSoftInput(EditText editText) {
        // hide the keyboard
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Newer levels try two method names by reflection, each in its own try; a missing
            // method or failed call is caught and the next attempt still runs.
            Class<EditText> cls = EditText.class;
            Method method;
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

    public String getScoreTextview() {
        String text = "";
        // Both clearDenominator and clearGeneration must be non-blank after trimming; with "1",
        // "2", "3" in the three fields the result is "$1&2@3$".
        if (!TextUtils.isEmpty(clearDenominator.getText().toString().trim())
                && !TextUtils.isEmpty(clearGeneration.getText().toString().trim())) {

            if ( clearMolecular.getVisibility() == VISIBLE && !TextUtils.isEmpty(clearMolecular.getText().toString().trim()) ) {
                return "$" + clearMolecular.getText().toString().trim() + "&" + clearDenominator.getText().toString().trim()
                        + "@" + clearGeneration.getText().toString().trim() + "$";
            } else {
                // Used when clearMolecular is hidden or blank; "2" and "3" give "$2@3$".
                return "$" + clearDenominator.getText().toString().trim()
                        + "@" + clearGeneration.getText().toString().trim() + "$";
            }

        }
        // Empty when either required field is blank.
        return text;
    }

    public void clearScoreText() {
        // Clears the text only; visibility of clearMolecular stays as it was.
        clearMolecular.getText().clear();
        clearDenominator.getText().clear();
        clearGeneration.getText().clear();
    }
}
