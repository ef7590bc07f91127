/*
 * A composite input that shows a score in up to three text boxes: an optional top box and a middle
 * and a bottom box, with a divider view between them. Content comes in through
 * setGeneration(String) or setScore, which render their pieces as HTML. Content goes out through
 * getScoreTextview, which joins the boxes with "$", "&" and "@". The boxes start unfocusable with
 * the system keyboard suppressed; setClick with a listener makes them focusable, and each later
 * focus gain hands the focused box to that listener. Whether the top box is visible decides both
 * the two- or three-part layout and the output format.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.listener.CommentInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 主观题的输入框
 */
public class ScoreTextView extends LinearLayout implements View.OnFocusChangeListener{
    //分子
    private EditText clearMolecular;
    //分母
    private EditText clearDenominator;
    //字母
    private EditText clearGeneration;
    //横线
    private View v1;
    //是否显示汉字
    private boolean isGeneration = false;
    //点击的方法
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
        // Inflating with a null root means the layout's root layout_ attributes are ignored;
        // addView below attaches the result with this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_score_tv, null);
        clearMolecular = (EditText) view.findViewById(R.id.clear_molecular);
        clearDenominator = (EditText) view.findViewById(R.id.clear_denominator);
        clearGeneration = (EditText) view.findViewById(R.id.clear_generation);
        v1 = view.findViewById(R.id.v1);
        // One listener serves all three boxes; onFocusChange tells them apart by view id.
        clearMolecular.setOnFocusChangeListener(this);
        clearDenominator.setOnFocusChangeListener(this);
        clearGeneration.setOnFocusChangeListener(this);
        //禁止系统自带的键盘弹出
        disableShowSoftInput(clearMolecular);
        disableShowSoftInput(clearDenominator);
        disableShowSoftInput(clearGeneration);
        // Unfocusable boxes never gain focus, so onFocusChange stays silent until
        // setClick(listener) re-enables them.
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);
        addView(view);
    }

    //输入框禁止点击
    private void editNo(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
 //输入框允许点击
    private void editYes(EditText editText) {
        // requestFocus runs last so the box is focusable when it asks; called for each box in
        // turn, the last successful request keeps the focus.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
    }

    //焦点监听则返回获取到焦点的view
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Without a listener, focus changes are ignored; losing focus is never reported.
        if (click == null) {
            return;
        }
      int i=  view.getId();
        if (i== R.id.clear_molecular) {
            if (hasFocus) {
                click.getEdit(clearMolecular);
            }
        } else if (i== R.id.clear_denominator) {
            if (hasFocus) {
                click.getEdit(clearDenominator);
            }
        } else if (i== R.id.clear_generation) {
            if (hasFocus) {
                if (clearGeneration != null) {
                    click.getEdit(clearGeneration);
                }
            }
        }

    }


    //外界的方法 判断是否需要 滴入汉字
    public void setGeneration(boolean generation) {
        this.isGeneration = generation;
        // Hiding the top box switches getScoreTextview to the two-part "$middle@bottom$" form.
        if (!isGeneration) {
            clearMolecular.getText().clear();
            clearMolecular.setVisibility(GONE);
            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        } else {
            clearMolecular.setVisibility(VISIBLE);
            clearMolecular.setText(Html.fromHtml("  "));
            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        }
    }

    //外界的方法 判断是否需要 滴入汉字
    public void setGeneration(String generation) {
        // Pieces are indexed without a size check: with "&" present at least three non-empty
        // pieces are needed, otherwise two, or get throws IndexOutOfBoundsException.
        List<String> topics = getTopics(generation);
        if (generation.contains("&")) {
            isGeneration = true;
            clearMolecular.setVisibility(VISIBLE);
            clearMolecular.setText(Html.fromHtml(topics.get(0).toString()));
            clearDenominator.setText(Html.fromHtml(topics.get(1).toString()));
            clearGeneration.setText(Html.fromHtml(topics.get(2).toString()));
        } else {
            isGeneration = false;
            clearMolecular.setVisibility(GONE);
            clearDenominator.setText(Html.fromHtml(topics.get(0).toString()));
            clearGeneration.setText(Html.fromHtml(topics.get(1).toString()));
        }
    }

 //将分数分成3份 分子 分母 汉字
    private List<String> getTopics(String s) {
        String[] split;
        String replace;
        // "♀", "@" and, when present, "&" all become "_" so a single split separates the pieces.
        // For example "3&4@x" becomes "3_4_x" and yields ["3", "4", "x"].
        if (s.contains("&")) {
            replace = s.replace("♀", "_").replace("&", "_").replace("@", "_").trim();
        } else {
            replace = s.replace("♀","_").replace("@", "_").trim();
        }
        split = replace.split("_");
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            // Empty pieces from adjacent or leading separators are dropped, so "_4__x" yields
            // ["4", "x"] and indices stay dense.
            if (!TextUtils.isEmpty(split[i].toString()))
                topics.add(split[i]);
        }
        return topics;
    }

    public void setScore(List<String> score, boolean isRightAnswer) {
        // An empty list leaves the boxes, backgrounds and divider unchanged.
        if (score.size() == 0)
            return;
        // Fewer than three entries fills only the middle and bottom boxes from entries 0 and 1; a
        // one-element list throws at get(1).
        if (score.size() < 3) {
            String molecularStr = score.get(0).toString();
            String denominator = score.get(1).toString();
            // Colour values get a "#" inserted so Html.fromHtml can parse them, e.g.
            // color="ff0000" becomes color="#ff0000".
            if (!TextUtils.isEmpty(score.get(0).toString()) && score.get(0).toString().contains("color=")) {
                clearDenominator.setText(Html.fromHtml(score.get(0).toString().replace("color=\"", "color=\"#")));
                molecularStr= score.get(0).toString().replace("color=\"", "color=\"#");
            }
            if (!TextUtils.isEmpty(score.get(1).toString()) && score.get(1).toString().contains("color=")) {
                denominator = score.get(1).toString().replace("color=\"", "color=\"#");
            }
            clearDenominator.setText(Html.fromHtml(molecularStr));
            clearGeneration.setText(Html.fromHtml(denominator));
            clearMolecular.setVisibility(GONE);
        } else {
            String molecularStr = score.get(0).toString();
            String denominator = score.get(1).toString();
            String denominator1 = score.get(2).toString();

            if (!TextUtils.isEmpty(score.get(0).toString()) && score.get(0).toString().contains("color=")) {
                molecularStr = score.get(0).toString().replace("color=\"", "color=\"#");
            }

            if (!TextUtils.isEmpty(score.get(1).toString()) && score.get(1).toString().contains("color=")) {
                denominator = score.get(1).toString().replace("color=\"", "color=\"#");
            }

            if (!TextUtils.isEmpty(score.get(2).toString()) && score.get(2).toString().contains("color=")) {

                denominator1 = score.get(2).toString().replace("color=\"", "color=\"#");
            }
            clearMolecular.setText(Html.fromHtml(molecularStr));
            clearDenominator.setText(Html.fromHtml(denominator));
            clearGeneration.setText(Html.fromHtml(denominator1));
            clearMolecular.setVisibility(VISIBLE);
        }
        // The flag picks between the shape_btn_backg drawable on every box and no background at
        // all (resource 0).
        if (!isRightAnswer) {
            clearMolecular.setBackgroundResource(0);
            clearDenominator.setBackgroundResource(0);
            clearGeneration.setBackgroundResource(0);
        } else {
            clearMolecular.setBackgroundResource(R.drawable.shape_btn_backg);
            clearDenominator.setBackgroundResource(R.drawable.shape_btn_backg);
            clearGeneration.setBackgroundResource(R.drawable.shape_btn_backg);
        }
        // The list's toString joins all entries, so the divider turns blue when any entry carries
        // a colour attribute; otherwise its colour is left as it was.
        if (score.toString().contains("color=")) {
            v1.setBackgroundColor(getResources().getColor(R.color.bg_button_blue));
        }

    }

    //点击后 获取点击的对象
    public void setClick(CommentInterface.editClick click) {
        // The listener is stored before the boxes request focus, so the focus gained during
        // editYes is already reported to it.
        this.click = click;
        editYes(clearMolecular);
        editYes(clearDenominator);
        editYes(clearGeneration);
    }
    /**
     * Makes the boxes unfocusable again but keeps the stored listener.
     */
    public void setClick() {
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);
    }

    public void disableShowSoftInput(EditText editText) {
        // API level 10 and below get TYPE_NULL, which stops the keyboard but also makes the box
        // non-editable by the keyboard.
        if (Build.VERSION.SDK_INT<= 10) {
            editText.setInputType(EditorInfo.TYPE_NULL);
        } else {

            Class<EditText> cls = EditText.class;
            Method method;
            // Each setter is looked up and invoked in its own try so a method missing on the
            // running API level is skipped silently without blocking the other.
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

    //获取   三个输入框输入的打分 根据是否有汉字 进行判断
    public String getScoreTextview() {
        // Either of the middle or bottom boxes being blank, after trimming, gives an empty string.
        if (TextUtils.isEmpty(clearDenominator.getText().toString().trim()) || TextUtils.isEmpty(clearGeneration.getText().toString().trim()))
            return "";
        // E.g. top "1", middle "2", bottom "3" gives "$1&2@3$"; with the top box hidden or blank
        // the result is "$2@3$".
        if (clearMolecular.getVisibility() == VISIBLE && !TextUtils.isEmpty(clearMolecular.getText().toString().trim())){
            return "$" + clearMolecular.getText().toString().trim() + "&" + clearDenominator.getText().toString().trim() + "@" + clearGeneration.getText().toString().trim() + "$";

        }else{
            return "$"+clearDenominator.getText().toString().trim() + "@" + clearGeneration.getText().toString().trim() + "$";
        }
    }
//清空数据
    public void clearScoreText() {
        // Only the text is cleared; visibility, backgrounds and the divider colour stay as they
        // are.
        clearMolecular.getText().clear();
        clearDenominator.getText().clear();
        clearGeneration.getText().clear();
    }
}
