/*
 * Builds, configures and usually shows the app's modal dialogs, and returns each one so the caller
 * can close it later. Dialogs built on CustomDialog are also stored in the shared static
 * mCustomDialog, and each new one overwrites it, so dismissCustomDialog reaches only the latest.
 * Dialogs built on a plain Dialog with Theme_dialog are held only by the caller. The loading
 * spinner has its own static field, which showLoadingDialog and dismissDialog use so that at most
 * one spinner stays referenced. Button taps go back through caller-supplied click listeners or
 * CommentInterface callbacks, and some handlers also write flags or the email address into
 * SharedPreferenceUtils.
 */
package cn.melnetra.android.student.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.questionFeedbackBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DensityUtil;
import cn.melnetra.android.common.util.CustomDialog;
import cn.melnetra.android.common.util.LoadingDialog;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.SharedPreferenceUtils;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.reconstruct.adapter.AnErrorAdapter;

import java.util.List;

public class DialogUtils {
    /**
     * Holds the spinner most recently created by showLoadingDialog; dismissDialog clears it only
     * if it is still showing, so a spinner that was never shown stays referenced here.
     */
    public static LoadingDialog dialog = null;
    /**
     * The CustomDialog built most recently by any builder here. Every CustomDialog builder
     * overwrites it before showing, so an older dialog that is still open can no longer be reached
     * through this field.
     */
    private static CustomDialog mCustomDialog;

    /**
     * Replaces any showing spinner with a new one that ignores outside touches. Exceptions are
     * printed and swallowed. If creation or show throws, the return value is whatever the field
     * holds at that point: the new instance if only show failed, or null or an older unshown
     * spinner if the constructor failed.
     */
    public static LoadingDialog showLoadingDialog(Activity activity) {
        try {
            // The old spinner is dismissed before the reference is replaced; without this it would
            // stay on screen with nothing left to close it.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new LoadingDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("请稍候");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Acts only on a spinner that is currently showing. Calling it again or with no spinner does
     * nothing, and any exception from dismiss is printed and swallowed.
     */
    public static void dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves mCustomDialog set after dismissing, so a later call dismisses the same instance
     * again.
     */
    public static void dismissCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }


    //发送邮箱提示框
    public static Dialog SendEmailDig(final Activity activity, final CommentInterface.SendEmailListener listener) {
        // The email dialog pre-fills the saved address. Cancel closes it and saves the typed
        // address only when the checkbox is ticked and the address is valid. Confirm insists on a
        // non-empty, valid address, saves or clears it based on the checkbox, and hands it to the
        // listener. Because setCancelable(false) is set, the back key does not close it.
        mCustomDialog = new CustomDialog(activity, R.layout.dialog_send_email, R.style.CustomDialogTheme);
        final CustomDialog emailDialog = mCustomDialog;
        mCustomDialog.setCancelable(false);
        final ClearEditText iv_clearEmail = (ClearEditText) mCustomDialog.findViewById(R.id.iv_clearEmail);
        final CheckBox rbEmail = (CheckBox) mCustomDialog.findViewById(R.id.rbEmail);
        final TextView tvDismiss = (TextView) mCustomDialog.findViewById(R.id.dialogDimss);
        final TextView tvSure = (TextView) mCustomDialog.findViewById(R.id.DialogSure);
        // A blank stored email leaves the field with its layout default instead of setting empty
        // text.
        String email = SharedPreferenceUtils.getInstance().getEmail();
        if (!TextUtils.isEmpty(email)) {
            iv_clearEmail.setText(email);
        }
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handlers close the dialog they were built with, even if mCustomDialog has
                // since been replaced.
                String s = iv_clearEmail.getText().toString();
                // With no activity the handler returns before dismiss, so the dialog stays open.
                if (activity == null) {
                    return;
                }
                // On cancel, an empty or invalid address is quietly not saved and the dialog still
                // closes. An unticked box leaves the stored email as it was, unlike confirm, which
                // clears it.
                if (rbEmail.isChecked()) {
                    if (!TextUtils.isEmpty(s) && Util.isEmailVerify(s)) {
                        SharedPreferenceUtils.getInstance().setEmail(iv_clearEmail.getText().toString());
                    }
                }
                emailDialog.dismiss();

            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = iv_clearEmail.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast("请输入邮箱!");
                    return;
                }
                if (!Util.isEmailVerify(s)) {
                    ToastUtil.showToast("邮箱格式不正确!");
                    return;
                }
                if (rbEmail.isChecked()) {
                    SharedPreferenceUtils.getInstance().setEmail(s);
                } else {
                    SharedPreferenceUtils.getInstance().setEmail("");
                }
                // The listener must be non-null. It is called before dismiss, so it runs while
                // this dialog is still on screen.
                listener.OnSendEmail(s);
                emailDialog.dismiss();
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 通用dialog
     */
    public static Dialog generalDialog(Activity activity, boolean verification, String details, String e, String Y, View.OnClickListener clickListener) {
        //创建弹出框
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_general);
        // The generic two-button dialog renders details as HTML. It passes both buttons to the one
        // caller listener, which has to tell them apart by view and close the returned dialog
        // itself, since nothing here dismisses it.
        TextView tvCount = (TextView) dialog.findViewById(R.id.count);
        final TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
        final TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
        tvCount.setText(Html.fromHtml(details));
        tv_left.setText(e);
        tv_right.setText(Y);
        // When verification is false, the left button is hidden and only the right one remains.
        if (verification) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        // The listener is attached even to a hidden left button; it just cannot receive taps while
        // GONE.
        tv_left.setOnClickListener(clickListener);
        tv_right.setOnClickListener(clickListener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Widens the window to the value DensityUtil.getWidth gives for this activity and keeps it
        // centered, so the layout spans that width rather than wrapping its content.
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 自定义提示框
     */
    public static Dialog showCustomDialog(final Activity acitivty, String title, String content, String leftButtonTitle, String rightButtonTitle,
                                          View.OnClickListener rightBtnClickListener, boolean showLeftBtn, boolean centerContent) {
        // In this confirm dialog the left button only dismisses, while the right button goes
        // entirely to the caller's listener, which must close the dialog itself, for example
        // through dismissCustomDialog. An empty title hides the whole title row. An empty content
        // string or button label keeps the layout's own text.
        mCustomDialog = new CustomDialog(acitivty, R.layout.dialog_custom_content, R.style.CustomDialogTheme);
        final CustomDialog customDialog = mCustomDialog;
        mCustomDialog.setCancelable(false);

        View llTitle = mCustomDialog.findViewById(R.id.ll_dialog_title);
        final TextView tvTitle = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_title);
        final TextView tvContent = (TextView) mCustomDialog.findViewById(R.id.tv_content);
        final Button btnLeft = (Button) mCustomDialog.findViewById(R.id.btn_cancel);
        final Button btnRight = (Button) mCustomDialog.findViewById(R.id.btn_confrim);

        if (TextUtils.isEmpty(title)) {
            llTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            // Content is parsed as HTML, so markup such as <br> or <font> in content takes effect;
            // title and button labels are set as plain text.
            tvContent.setText(Html.fromHtml(content));
        }

        // Centering is applied only on request; otherwise the gravity from the layout is kept.
        if (centerContent) {
            tvContent.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(leftButtonTitle)) {
            btnLeft.setText(leftButtonTitle);
        }

        if (!TextUtils.isEmpty(rightButtonTitle)) {
            btnRight.setText(rightButtonTitle);
        }

        // Hiding the left button leaves a single-action prompt that can only be closed through the
        // right listener, since the dialog is not cancelable.
        if (!showLeftBtn) {
            btnLeft.setVisibility(View.GONE);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (acitivty == null) {
                    ToastUtil.showToast("请稍等点击");
                    return;
                }
                customDialog.dismiss();
            }
        });

        btnRight.setOnClickListener(rightBtnClickListener);

        // With no activity the dialog is built and stored but not shown; it is still returned, so
        // callers get a dialog that is not on screen.
        if (acitivty != null) {
            mCustomDialog.show();

        } else {
            ToastUtil.showToast("请稍后再试");
        }
        return mCustomDialog;
    }


    /**
     * Shows the privacy consent dialog. One clickable span runs from the first 《 to just past the
     * last 》 and calls iprivacyListener.privacyClick when tapped. Both buttons go to
     * clickListener, and because the dialog is not cancelable, the caller must dismiss it.
     */
    public static Dialog privacyDialog(Activity activity, boolean verification, String title, String details, String negative, String positive, View.OnClickListener clickListener, final CommentInterface.IprivacyListener iprivacyListener) {
        //创建弹出框
        mCustomDialog = new CustomDialog(activity, R.layout.dialog_privacy, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        TextView tv_title = (TextView) mCustomDialog.findViewById(R.id.title);
        TextView tvCount = (TextView) mCustomDialog.findViewById(R.id.count);
        final TextView tv_left = (TextView) mCustomDialog.findViewById(R.id.tv_left);
        final TextView tv_right = (TextView) mCustomDialog.findViewById(R.id.tv_right);
        SpannableStringBuilder spannablePrivacy = new SpannableStringBuilder(details);
        // These stay 0 when details is empty, giving a span from 0 to 0.
        int firstImgIndex = 0;
        int secondImgIndex = 0;
        if (!TextUtils.isEmpty(details)) {
            // Example: in "Read 《A》 and 《B》", indexOf gives 5 and lastIndexOf gives 15, so the end
            // is 16. The single span covers "《A》 and 《B》", making both titles part of one link to
            // the same callback.
            firstImgIndex = details.indexOf("《");
            secondImgIndex = details.lastIndexOf("》") + 1;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                iprivacyListener.privacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Applied after super so the blue colour and the removed underline replace the
                // default link styling.
                ds.setColor(Color.BLUE); // 设置蓝色，#0000FF
                ds.setUnderlineText(false);//去除下滑线
            }
        };
        spannablePrivacy.setSpan(clickableSpan, firstImgIndex, secondImgIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes touches on the text to the ClickableSpan; without it
        // the span is drawn but taps do nothing.
        tvCount.setMovementMethod(LinkMovementMethod.getInstance());
        tvCount.setText(spannablePrivacy);
        tv_title.setText(title);
        tv_left.setText(negative);
        tv_right.setText(positive);
        if (verification) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        tv_left.setOnClickListener(clickListener);
        tv_right.setOnClickListener(clickListener);
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 操作引导图
     */
    public static Dialog createBottomDialog(final Activity activity) {
        //创建弹出框
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_guide);
        // The guide steps through three taps: tap one shows the down image, tap two shows the
        // right image, and tap three records the guide as seen and dismisses. The counter sits in
        // a one-element array because the anonymous listener can only capture final locals. After
        // the third tap no case matches, so further taps do nothing.
        final int[] count = {0};
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.img_guide);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (count[0]) {
                    case 0:
                        imageView.setImageResource(R.drawable.guild_down);
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.guild_right);
                        break;
                    case 2:
                        SharedPreferenceUtils.getInstance().setGuide(true);
                        dialog.dismiss();
                        break;
                }
                count[0]++;

            }
        });

        // Only the window is set up here; the dialog is returned unshown, and the caller must call
        // show().
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        return dialog;
    }


    //口算联系弹框
    public static Dialog oralRacingDialog(Activity activity, final CommentInterface.oralRacingListener oralRacingListener) {
        // Two-step prompt. The first tap on the voice image hides v1, centers the row and swaps
        // the image. The second tap calls oralRacingClick. Later taps fall through the switch. The
        // dialog never dismisses itself, so the caller closes it through the returned reference or
        // dismissCustomDialog.
        mCustomDialog = new CustomDialog(activity, R.layout.dia_oral_racing, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        final int[] count = {0};
        final LinearLayout linearOral = (LinearLayout) mCustomDialog.findViewById(R.id.linear_oral);
        final ImageView img_voice = (ImageView) mCustomDialog.findViewById(R.id.img_voice);
        final View v = mCustomDialog.findViewById(R.id.v1);
        img_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (count[0]) {
                    case 0:
                        v.setVisibility(View.GONE);
                        linearOral.setGravity(Gravity.CENTER);
                        img_voice.setImageResource(R.drawable.oral_racing);
                        break;
                    case 1:
                        oralRacingListener.oralRacingClick();
                        break;
                }
                count[0]++;
            }
        });

        mCustomDialog.show();
        return mCustomDialog;
    }


    /**
     * Shows the count and time limit, both parsed as HTML, and calls oralRacingClick on every tap
     * of the answer button. Empty strings keep the layout text, and the dialog is left open for
     * the caller to close.
     */
    public static Dialog oraltimelimitdialog(Activity activity, String sum, String time, final CommentInterface.oralRacingListener oralRacingListener) {
        mCustomDialog = new CustomDialog(activity, R.layout.dia_oral_timelimit, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        TextView tv_sum = (TextView) mCustomDialog.findViewById(R.id.tv_sum);
        TextView tv_time = (TextView) mCustomDialog.findViewById(R.id.tv_time);
        TextView tv_answer = (TextView) mCustomDialog.findViewById(R.id.tv_answer);
        if (!TextUtils.isEmpty(sum)) {
            tv_sum.setText(Html.fromHtml(sum));
        }
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(Html.fromHtml(time));
        }
        tv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oralRacingListener.oralRacingClick();
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }


    //典型题讲解
    public static Dialog errorDescription(Activity activity, String title, String content) {
        // Unlike most builders here, this one sets content as plain text, not HTML, so tags in it
        // appear literally. The single button only closes this particular dialog.
        mCustomDialog = new CustomDialog(activity, R.layout.typical_error_description,
                R.style.CustomDialogTheme);
        final CustomDialog descriptionDialog = mCustomDialog;
        mCustomDialog.setCancelable(false);
        TextView tvContent = (TextView) mCustomDialog.findViewById(R.id.count);
        TextView tvTitle = (TextView) mCustomDialog.findViewById(R.id.title);
        TextView btnClick = (TextView) mCustomDialog.findViewById(R.id.btnClick);
        tvContent.setText(content);
        tvTitle.setText(title);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descriptionDialog.dismiss();
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }


    /**
     * 操作引导图
     */
    public static Dialog OperationGuide(Activity activity, final boolean isOffLien) {
        // The two-tap guide uses the CustomDialog constructor's extra boolean form. Tap one
        // switches to the operating_on image and reveals the guide text. Tap two dismisses and
        // then records the guide as seen under one of two separate flags.
        mCustomDialog = new CustomDialog(activity, R.layout.dia_operation_guide, R.style.CustomDialogTheme, true);
        final CustomDialog guideDialog = mCustomDialog;
        mCustomDialog.setCancelable(false);
        final int[] count = {0};
        final ImageView imageView = (ImageView) mCustomDialog.findViewById(R.id.img_guide);
        final TextView txt_guide = (TextView) mCustomDialog.findViewById(R.id.txt_guide);
        RelativeLayout relayout_guide = (RelativeLayout) mCustomDialog.findViewById(R.id.relayout_guide);

        relayout_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (count[0]) {
                    case 0:
                        imageView.setImageResource(R.drawable.operating_on);
                        txt_guide.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        guideDialog.dismiss();
                        // isOffLien selects which preference is set, so the offline and online
                        // guides are tracked independently; example: true sets only
                        // setOperatinGuide.
                        if (isOffLien) {
                            SharedPreferenceUtils.getInstance().setOperatinGuide(true);
                        }else {
                            SharedPreferenceUtils.getInstance().setOperatinGuideOnline(true);
                        }

                        break;
                }
                count[0]++;

            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }


    /**
     * 双按钮结果提示框
     */
    public static Dialog expandPrompt(final Activity activity, String high, String mid, String low,
                                      View.OnClickListener clickListener) {
        //创建弹出框
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_expand_results);
        // The results dialog writes the three supplied strings unchanged into the three count
        // views. The left button uses the caller's listener. The right button finishes the host
        // activity rather than only closing the dialog.
        final TextView tvhigh = (TextView) dialog.findViewById(R.id.tv_correct);
        final TextView tvmid = (TextView) dialog.findViewById(R.id.tv_answer_correctly);
        final TextView tvlow = (TextView) dialog.findViewById(R.id.tv_wrong);
        final TextView tvleft = (TextView) dialog.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
        tvhigh.setText(high);
        tvmid.setText(mid);
        tvlow.setText(low);
        //查看原题添加点击事件
        tvleft.setOnClickListener(clickListener);
        //继续输出变式设置点击事件
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.finish();
                } else {
                    ToastUtil.showToast("请稍后再试");
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;

    }

    //添加提升提示框
    public static Dialog expandAscension(final Activity activity, boolean verification, String details, String e, String Y, View.OnClickListener clickListener) {
        //创建弹出框
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_expand_prompt);
        // Same construction as generalDialog, but with the dialog_expand_prompt layout: HTML
        // details, an optional left button, and one shared listener that must close the dialog
        // itself.
        TextView tvCount = (TextView) dialog.findViewById(R.id.count);
        final TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
        final TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
        tvCount.setText(Html.fromHtml(details));
        tv_left.setText(e);
        tv_right.setText(Y);
        if (verification) {
            tv_left.setVisibility(View.VISIBLE);
        } else tv_left.setVisibility(View.GONE);

        tv_left.setOnClickListener(clickListener);
        tv_right.setOnClickListener(clickListener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 自定义dialog
     */
    public static Dialog showCustom(Activity context, final boolean verif, String title, String details, String e, String Y,
                                    View.OnClickListener clickListener) {
        //创建弹出框
        mCustomDialog = new CustomDialog(context, R.layout.dialog_show_custom, R.style.CustomDialogTheme, true);
        // This dialog is built and stored but never shown here, so the caller must call show() on
        // the result. An empty title hides the title view. Otherwise it is set and made visible
        // explicitly, whatever the layout's default is.
        mCustomDialog.setCancelable(false);
        TextView tvCount = (TextView) mCustomDialog.findViewById(R.id.count);
        TextView tvtitl = (TextView) mCustomDialog.findViewById(R.id.title);
        final TextView tvleft = (TextView) mCustomDialog.findViewById(R.id.tv_left);
        if (TextUtils.isEmpty(title)) {
            tvtitl.setVisibility(View.GONE);
        } else {
            tvtitl.setText(title);
            tvtitl.setVisibility(View.VISIBLE);
        }
        tvCount.setText(Html.fromHtml(details));
        tvleft.setText(e);
        TextView tvright = (TextView) mCustomDialog.findViewById(R.id.tv_right);
        tvright.setText(Y);
        // verif decides whether the left button shows; both buttons share clickListener, which
        // must dismiss the dialog, because the back key cannot.
        if (verif) {
            tvleft.setVisibility(View.VISIBLE);
        } else {
            tvleft.setVisibility(View.GONE);
        }
        tvleft.setOnClickListener(clickListener);
        tvright.setOnClickListener(clickListener);
        Window dialogWindow = mCustomDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(context);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        return mCustomDialog;
    }


    /**
     * 答题结果弹出框提示
     */
    public static Dialog answerResults(Activity activity, boolean verification) {
        //创建弹出框
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_answer_results);
        // No click handlers are attached here; the verification flag alone picks the image and the
        // fixed message, and the dialog is shown at once.
        TextView tv_answerResult = (TextView) dialog.findViewById(R.id.tv_answer);
        ImageView imgView = (ImageView) dialog.findViewById(R.id.img_answer);
        if (verification) {
            imgView.setBackgroundResource(R.drawable.bingo);
            tv_answerResult.setText("真棒！答对了");
        } else {
            imgView.setBackgroundResource(R.drawable.answer_wrong);
            tv_answerResult.setText("很遗憾，答错了");
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 独家题库展示
     */
    public static Dialog exclusiveExpand(final Activity activity, String quantity, String difficulty, View.OnClickListener clickListener) {
        // Shows the question count as given, with a fixed prefix. Difficulty is formatted by
        // Util.setFloatDiffcuilt only when it is non-empty; otherwise the layout text is kept. The
        // close icon dismisses, and the text button goes to the caller's listener.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_exclusive_expand);
        final ImageView imgdimess = (ImageView) dialog.findViewById(R.id.Imgdimess);
        TextView tv_quantity = (TextView) dialog.findViewById(R.id.tv_topic_quantity);
        TextView tv_difficulty = (TextView) dialog.findViewById(R.id.tv_difficulty);
        TextView mImgdimess = (TextView) dialog.findViewById(R.id.tv_dimess);
        mImgdimess.setOnClickListener(clickListener);
        tv_quantity.setText("题量：" + quantity);
        if (!TextUtils.isEmpty(difficulty)) {
            tv_difficulty.setText("难度：" + Util.setFloatDiffcuilt(difficulty));
        }

        imgdimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 去打标弹出框提示
     */
    public static Dialog toMark(final Activity activity, View.OnClickListener clickListener) {
        // The close icon dismisses the dialog, while the text button's behaviour, including
        // whether to dismiss, is left entirely to clickListener.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_tomark);
        final ImageView imgdimess = (ImageView) dialog.findViewById(R.id.Imgdimess);
        TextView tv_dimess = (TextView) dialog.findViewById(R.id.tv_dimess);
        tv_dimess.setOnClickListener(clickListener);
        imgdimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 全对的弹出框
     */
    public static Dialog allRight(final Activity activity) {
        // Both the image and the text button close the dialog, and no result is reported to the
        // caller.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        //配置样式
        dialog.setContentView(R.layout.dialog_expand_allright);
        TextView tv_dimess = (TextView) dialog.findViewById(R.id.tv_dimess);
        ImageView imgClick = (ImageView) dialog.findViewById(R.id.imgClick);
        imgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("请稍后再试");
                }
            }
        });
        tv_dimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("请稍后再试");
                }

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        dialogWindow.setAttributes(lp);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }


    //错题反馈
    public static Dialog AnError(final Activity context, List<questionFeedbackBean> list, final CommentInterface.IAnErrorListListener listener) {
        // The feedback dialog fills a grid from list through AnErrorAdapter. Cancel closes it. OK
        // passes the adapter's selected strings to the listener without dismissing. With a null
        // context it shows a toast and returns null, so callers must check the result.
        mCustomDialog = new CustomDialog(context, R.layout.dialog_remind_error, R.style.CustomDialogTheme);
        final CustomDialog errorDialog = mCustomDialog;
        mCustomDialog.setCancelable(false);
        TextView tvNo = (TextView) mCustomDialog.findViewById(R.id.tvNo);
        TextView tvOk = (TextView) mCustomDialog.findViewById(R.id.tvOk);
        GridView gridview = (GridView) mCustomDialog.findViewById(R.id.gridview);
        if (context == null) {
            ToastUtil.showToast("请稍后再试");
            return null;
        }
        final AnErrorAdapter adapter = new AnErrorAdapter(context);
        adapter.setList(list);
        gridview.setAdapter(adapter);
        //取消
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null) {
                    errorDialog.dismiss();
                } else {
                    ToastUtil.showToast("请稍后再试");
                }
            }
        });
        //确定
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context == null) {
                    ToastUtil.showToast("请稍后再试");
                    return;
                }
                // The dialog stays open after reporting, so the listener or caller must close it;
                // dismissCustomDialog works only if no other CustomDialog has been built since.
                listener.AnErrorList(adapter.getStrings());
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }

}
