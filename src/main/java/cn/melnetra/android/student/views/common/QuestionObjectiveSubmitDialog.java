/*
 * Shows a dialog of tappable option buttons for an objective question and submits the chosen
 * answer. One constructor pairs a SingleQuestionInfo with its listener and the other pairs a
 * QuestionBean with the other listener, and submit notifies whichever listener is non-null. The
 * option views are built only after the dialog is shown. A single-choice tap highlights one option
 * and replaces the answer. A multi-choice tap toggles a "1"/"0" tag and joins all tagged options
 * in layout order. Options found in the existing answer start highlighted.
 */
package cn.melnetra.android.student.views.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class QuestionObjectiveSubmitDialog {
    /**
     * Container for the option views; it is assigned only after the dialog is shown, so the setup
     * and click handlers depend on showQuestionObjectiveChoiceDialog running first.
     */
    LinearLayout layout;
    private Context ctx;
    private String questionNumber;
    private String questionType;
    /**
     * Starts null even when existing answers are pre-highlighted, so submitting without a tap
     * shows the empty-answer toast.
     */
    private String selectAnswer;
    private String existAnswer;
    private List<String> optionList;
    private OnSelectObjectiveQuestionAnswerListener listener;
    private OnSelecObjectiveOptionAnswerListener optionListener;
    private SingleQuestionInfo info;
    private QuestionBean questionBean;

    public QuestionObjectiveSubmitDialog(Context ctx, SingleQuestionInfo info, String questionNumber, String questionType,
                                         String existAnswer, List<String> optionList, OnSelectObjectiveQuestionAnswerListener listener) {
        this.ctx = ctx;
        this.info = info;
        this.questionNumber = questionNumber;
        this.questionType = questionType;
        this.existAnswer = existAnswer;
        this.optionList = optionList;
        this.listener = listener;
    }

    public QuestionObjectiveSubmitDialog(Context ctx, QuestionBean questionBean, String questionNumber, String questionType,
                                         String existAnswer, List<String> optionList, OnSelecObjectiveOptionAnswerListener optionListener) {
        this.ctx = ctx;
        this.questionBean = questionBean;
        this.questionNumber = questionNumber;
        this.questionType = questionType;
        this.existAnswer = existAnswer;
        this.optionList = optionList;
        this.optionListener = optionListener;
    }

    public void showQuestionObjectiveChoiceDialog() {
        String title = questionNumber + "  " + questionType;
        // The option count is added only for more than four options; e.g. number "3", type "T" and
        // five options give "3  T 5选项".
        if (optionList.size() > 4) {
            title = title + " " + optionList.size() + "选项";
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
                .title(title)
                .customView(R.layout.dlg_question_objective_submit, true)
                .positiveText("提交答案")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The dialog is built from one of two constructors, so normally only one
                        // of the two listeners below is non-null.
                        if (TextUtils.isEmpty(selectAnswer)) {
                            Toast.makeText(ctx, "您还未进行作答", Toast.LENGTH_SHORT).show();
                        } else {
                            if (null != listener) {
                                listener.onSelected(info, selectAnswer);
                            }
                            if(null != optionListener){
                                optionListener.onSelected(questionBean,selectAnswer);
                            }
                        }
                    }
                });
        // The custom view exists only once the dialog is shown, so the option layout is looked up
        // after show.
        MaterialDialog dialog = builder.show();
        View v = dialog.getCustomView();
        layout = (LinearLayout) v.findViewById(R.id.choiceLayout);
        setupSelectView();
    }

    private void setupSelectView() {
        // Every option shares one LayoutParams: a 40dp square with 12dp side margins, centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = DisplayUtil.dip2px(ctx, 12);
        int widthHeight = DisplayUtil.dip2px(ctx, 40);
        layoutParams.setMargins(leftMargin, 0, leftMargin, 0);
        layoutParams.height = widthHeight;
        layoutParams.width = widthHeight;
        layoutParams.gravity = Gravity.CENTER;

        // Clearing first keeps a rebuild from adding duplicate options.
        layout.removeAllViews();
        for (String option : optionList) {
            TextView textView = setupOptionView(option);
            layout.addView(textView, layoutParams);
        }
    }

    private TextView setupOptionView(final String option) {
        final TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.choice_item, null, false);
        textView.setText(option);
        // Returning true consumes every touch event, and selection happens only on ACTION_UP. The
        // question type chooses between multi-choice and single-choice handling.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    if(EnumQuestionType.isMultiChoice(questionType)){
                        handleOptionMultiClick(textView);
                    }else{
                        handleOptionClick(textView);
                    }

                }
                return true;
            }
        });
        // The test is a substring test: an existing answer "AC" pre-selects "A" and "C". Only the
        // tag is set here, which is what the multi-choice toggle reads.
        if (!TextUtils.isEmpty(existAnswer)) {
            if (existAnswer.contains(option)) {
                textView.setTag("1");
                textView.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                textView.setBackgroundResource(R.drawable.choice_selected);
            }
        }
        return textView;
    }

    /**
     * Highlights only the tapped child, resets every other child and replaces the answer with the
     * tapped text; tags are left as they were.
     */
    private void handleOptionClick(TextView view) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            TextView tv = (TextView) child;
            if (view == child) {
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                tv.setBackgroundResource(R.drawable.choice_selected);
                selectAnswer = tv.getText().toString();
            } else {
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorBlue));
                tv.setBackgroundResource(R.drawable.choice_normal);
            }
        }
    }

    /**
     * Toggles the tapped option, then rebuilds the answer from every tagged child in layout order,
     * so tapping C and then A gives "AC". Deselecting every option gives "", which submit treats
     * as no answer.
     */
    private void handleOptionMultiClick(TextView view) {
        if ("1".equals(view.getTag())) {
            view.setTag("0");
            view.setTextColor(ctx.getResources().getColor(R.color.textColorBlue));
            view.setBackgroundResource(R.drawable.choice_normal);
        } else {
            view.setTag("1");
            view.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
            view.setBackgroundResource(R.drawable.choice_selected);
        }
        StringBuilder sb = new StringBuilder();
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) layout.getChildAt(i);
            if ("1".equals(child.getTag())) {
                sb.append(child.getText().toString());
            }
        }
        selectAnswer = sb.toString();
        Util.loge("dev","多选 = " + selectAnswer);
    }

    /**
     * Receives the answer for dialogs built with SingleQuestionInfo.
     */
    public interface OnSelectObjectiveQuestionAnswerListener {
        void onSelected(SingleQuestionInfo question, String answer);
    }
    /**
     * Receives the answer for dialogs built with QuestionBean.
     */
    public interface OnSelecObjectiveOptionAnswerListener{
        void onSelected(QuestionBean question, String answer);
    }
}
