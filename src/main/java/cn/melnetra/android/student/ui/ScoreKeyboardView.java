/*
 * Provides an on-screen keypad for entering scores and short math answers into an EditText without
 * the system keyboard. initView inflates the keypad layout and binds each key view. getEditRequior
 * then attaches one shared MyClicklistener to every key, tying them to a target EditText, an
 * AnswerScoreView and a send-answer callback. Character keys insert a symbol at the cursor and the
 * delete key removes the character before it. Three keys change the AnswerScoreView's mode, and
 * the ok key sends that view's answer to the callback. Until getEditRequior succeeds, the keys
 * have no click listeners.
 */
package cn.melnetra.android.student.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;

public class ScoreKeyboardView extends LinearLayout {

    /**
     * Digit keys; each inserts its own digit at the cursor.
     */
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    /**
     * Inserts "." at the cursor.
     */
    private TextView tv_dian;
    /**
     * Calls setScoreGone on the answer view and leaves the EditText as it is.
     */
    private TextView tv_clear_scare;
    /**
     * Sends the answer view's current answer through the callback.
     */
    private TextView tv_ok;
    /**
     * Comparison, arithmetic, percent, colon and dotted-run keys; each inserts a fixed symbol at
     * the cursor.
     */
    private TextView tv_dayu;
    private TextView tv_xiaoyu;
    private TextView tv_dnegyu;
    private TextView tv_jia;
    private TextView tv_jian;
    private TextView tv_cheng;
    private TextView tv_chu;
    private TextView tv_baifen;
    private TextView tv_yu;
    private TextView tv_maohao;
    /**
     * These two containers act as keys that call setIsShow(true) and setIsShow(false) on the
     * answer view.
     */
    private LinearLayout tv_dai_fensu;
    private LinearLayout tv_fensu;
    /**
     * Delete key; removes the one character before the cursor.
     */
    private LinearLayout linear_clear;

    public ScoreKeyboardView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_calculate_keyboard, null);
        tv_0 = (TextView) rootView.findViewById(R.id.tv_0);
        tv_1 = (TextView) rootView.findViewById(R.id.tv_1);
        tv_2 = (TextView) rootView.findViewById(R.id.tv_2);
        tv_3 = (TextView) rootView.findViewById(R.id.tv_3);
        tv_4 = (TextView) rootView.findViewById(R.id.tv_4);
        tv_5 = (TextView) rootView.findViewById(R.id.tv_5);
        tv_6 = (TextView) rootView.findViewById(R.id.tv_6);
        tv_7 = (TextView) rootView.findViewById(R.id.tv_7);
        tv_8 = (TextView) rootView.findViewById(R.id.tv_8);
        tv_9 = (TextView) rootView.findViewById(R.id.tv_9);
        tv_dian = (TextView) rootView.findViewById(R.id.tv_dian);
        tv_clear_scare = (TextView) rootView.findViewById(R.id.tv_clear_scare);
        tv_dayu = (TextView) rootView.findViewById(R.id.tv_dayu);
        tv_xiaoyu = (TextView) rootView.findViewById(R.id.tv_xiaoyu);
        // The field name differs from its id, but the listener switches on the id, so this key is
        // handled by the tv_dengyu case.
        tv_dnegyu = (TextView) rootView.findViewById(R.id.tv_dengyu);
        tv_jia = (TextView) rootView.findViewById(R.id.tv_jia);
        tv_jian = (TextView) rootView.findViewById(R.id.tv_jian);
        tv_cheng = (TextView) rootView.findViewById(R.id.tv_cheng);
        tv_chu = (TextView) rootView.findViewById(R.id.tv_chu);
        tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        tv_baifen = (TextView) rootView.findViewById(R.id.tv_baifen);
        tv_yu = (TextView) rootView.findViewById(R.id.tv_yu);
        tv_maohao = (TextView) rootView.findViewById(R.id.tv_maohao);
        tv_dai_fensu = (LinearLayout) rootView.findViewById(R.id.tv_dai_fensu);
        tv_fensu = (LinearLayout) rootView.findViewById(R.id.tv_fensu);
        linear_clear = (LinearLayout) rootView.findViewById(R.id.linear_clear);
        addView(rootView);
    }

    //给edit加键盘的点击事件
    public void getEditRequior(EditText editText, CommentInterface.sendAnswerListener syncInterface, AnswerScoreView linear_answer) {
        // If any argument is null, the method returns early and leaves whatever listeners an
        // earlier call set. A later call with valid arguments replaces every key's listener,
        // because each view holds only one click listener.
        if (editText == null || syncInterface == null || linear_answer == null)
            return;
        // One instance serves all keys and tells them apart by view id in onClick.
        MyClicklistener listener = new MyClicklistener(editText, linear_answer, syncInterface);
        tv_0.setOnClickListener(listener);
        tv_1.setOnClickListener(listener);
        tv_2.setOnClickListener(listener);
        tv_3.setOnClickListener(listener);
        tv_4.setOnClickListener(listener);
        tv_5.setOnClickListener(listener);
        tv_6.setOnClickListener(listener);
        tv_7.setOnClickListener(listener);
        tv_8.setOnClickListener(listener);
        tv_9.setOnClickListener(listener);
        tv_jia.setOnClickListener(listener);
        tv_jian.setOnClickListener(listener);
        tv_cheng.setOnClickListener(listener);
        tv_chu.setOnClickListener(listener);
        tv_dayu.setOnClickListener(listener);
        tv_xiaoyu.setOnClickListener(listener);
        tv_dnegyu.setOnClickListener(listener);
        tv_dian.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
        linear_clear.setOnClickListener(listener);
        tv_fensu.setOnClickListener(listener);
        tv_dai_fensu.setOnClickListener(listener);
        tv_clear_scare.setOnClickListener(listener);
        tv_baifen.setOnClickListener(listener);
        tv_yu.setOnClickListener(listener);
        tv_maohao.setOnClickListener(listener);
    }

    /**
     * Static, so it holds no reference to the keypad; it keeps only the three targets passed to
     * getEditRequior.
     */
    static class MyClicklistener implements OnClickListener {

        private EditText editText;
        private CommentInterface.sendAnswerListener listener;
        private AnswerScoreView linear_answer;

        MyClicklistener(EditText editText, AnswerScoreView linear_answer, CommentInterface.sendAnswerListener listener) {
            this.editText = editText;
            this.linear_answer = linear_answer;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            Editable editable = editText.getText();
            // Inserts go at the selection start. Any selected text stays in place and is not
            // replaced.
            int index = editText.getSelectionStart();
            switch (v.getId()) {
                case R.id.tv_0:
                    editable.insert(index, "0");
                    break;
                case R.id.tv_1:
                    editable.insert(index, "1");
                    break;
                case R.id.tv_2:
                    editable.insert(index, "2");
                    break;
                case R.id.tv_3:
                    editable.insert(index, "3");
                    break;
                case R.id.tv_4:
                    editable.insert(index, "4");
                    break;
                case R.id.tv_5:
                    editable.insert(index, "5");
                    break;
                case R.id.tv_6:
                    editable.insert(index, "6");
                    break;
                case R.id.tv_7:
                    editable.insert(index, "7");
                    break;
                case R.id.tv_8:
                    editable.insert(index, "8");
                    break;
                case R.id.tv_9:
                    editable.insert(index, "9");
                    break;
                case R.id.tv_jia:
                    // Plus, minus, greater-than and less-than are inserted as fullwidth characters
                    // rather than ASCII. Times, divide, equals, dot, percent and colon are
                    // inserted as written here.
                    editable.insert(index, "＋");
                    break;
                case R.id.tv_jian:
                    editable.insert(index, "－");
                    break;
                case R.id.tv_dayu:
                    editable.insert(index, "＞");
                    break;
                case R.id.tv_xiaoyu:
                    editable.insert(index, "＜");
                    break;
                case R.id.tv_cheng:
                    editable.insert(index, "×");
                    break;
                case R.id.tv_chu:
                    editable.insert(index, "÷");
                    break;
                case R.id.tv_dengyu:
                    editable.insert(index, "=");
                    break;
                case R.id.tv_dian:
                    editable.insert(index, ".");
                    break;
                case R.id.tv_ok:
                    // Reads the answer from the AnswerScoreView rather than from the EditText
                    // directly.
                    listener.setAnswer(linear_answer.getAnswer());
                    break;
                case R.id.linear_clear:
                    // With "123" and the cursor at 2, this deletes "2" and leaves "13". At
                    // position 0 nothing is deleted.
                    if (index > 0) {
                        editable.delete(index - 1, index);
                    }
                    break;
                case R.id.tv_fensu:
                    // These mode keys act only on the answer view and never change the EditText's
                    // text.
                    linear_answer.setIsShow(false);
                    break;
                case R.id.tv_dai_fensu:
                    linear_answer.setIsShow(true);
                    break;
                case R.id.tv_clear_scare:
                    linear_answer.setScoreGone();
                    break;
                case R.id.tv_baifen:
                    editable.insert(index, "%");
                    break;
                case R.id.tv_yu:
                    // Inserts a run of six middle dots (U+00B7) as one edit.
                    editable.insert(index, "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    break;
                case R.id.tv_maohao:
                    editable.insert(index, ":");
                    break;
                // Clicks from views with other ids are ignored.
                default:
                    break;
            }
        }
    }
}
