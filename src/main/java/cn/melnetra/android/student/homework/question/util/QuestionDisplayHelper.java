/*
 * Maps a question's QuestionStatus to colors and drawables. setLayout paints a container, its
 * label and a status icon. setStyle picks one of five per-status helpers that set a TextView's
 * background drawable and text color. The helpers are public, so callers can also apply a single
 * style directly. Colors are read through the passed Context's resources.
 */
package cn.melnetra.android.student.homework.question.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.enumeration.QuestionStatus;
import cn.melnetra.android.student.R;

public class QuestionDisplayHelper {

    /**
     * 布局
     * @param ctx
     * @param layout
     * @param tv
     * @param iv
     * @param status
     */
    public static void setLayout(Context ctx,LinearLayout layout, TextView tv, ImageView iv, QuestionStatus status){
        // A null status makes the enum switch throw NullPointerException.
        switch (status){
            // UNDO and DONE change only the layout and text colors, leaving the icon's background
            // and visibility as they were.
            case UNDO:
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.c_white));
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorBlue));
                break;
            case DONE:
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.quiz_done));
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                break;
            // Each marked state sets the icon drawable and makes the icon visible; 0, 50 and 100
            // pair with the wrong, half-right and right colors and icons.
            case MARKED_0:
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.colorWrong));
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                iv.setBackgroundResource(R.drawable.status_wrong_normal);
                iv.setVisibility(View.VISIBLE);
                break;
            case MARKED_50:
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.colorHalfRight));
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                iv.setBackgroundResource(R.drawable.status_halfright_normal);
                iv.setVisibility(View.VISIBLE);
                break;
            case MARKED_100:
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.colorRight));
                tv.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
                iv.setBackgroundResource(R.drawable.status_right_normal);
                iv.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 根据状态设置文字的样式
     *
     * @param textView
     * @param status
     */
    public static void setStyle(Context ctx, TextView textView, QuestionStatus status) {
        // Each case returns right after its helper, so exactly one style is applied.
        switch (status) {
            case UNDO:
                setUndoStyle(ctx,textView);
                return;
            case DONE:
                setDoneStyle(ctx,textView);
                return;
            case MARKED_0:
                setMask0Style(ctx,textView);
                return;
            case MARKED_50:
                setMask50Style(ctx,textView);
                return;
            case MARKED_100:
                setMask100Style(ctx,textView);
                return;
        }
    }

    /**
     * 未完成样式
     *
     * @param textView
     */
    public static void setUndoStyle(Context ctx,TextView textView) {
        // The undone and done styles color the text with the matching state color, while the three
        // marked styles use white text on their drawable.
        textView.setBackgroundResource(R.drawable.quiz_undone);
        textView.setTextColor(ctx.getResources().getColor(R.color.quiz_undone));
    }

    /**
     * 已完成样式
     *
     * @param textView
     */
    public static void setDoneStyle(Context ctx,TextView textView) {
        textView.setBackgroundResource(R.drawable.quiz_done);
        textView.setTextColor(ctx.getResources().getColor(R.color.quiz_done));
    }

    /**
     * 0%样式
     *
     * @param textView
     */
    public static void setMask0Style(Context ctx,TextView textView) {
        // The mask number follows the status it serves: MARKED_0 uses quiz_mask_0, MARKED_50 uses
        // quiz_mask_50, and MARKED_100 uses quiz_mask_100.
        textView.setBackgroundResource(R.drawable.quiz_mask_0);
        textView.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
    }

    /**
     * 50%样式
     *
     * @param textView
     */
    public static void setMask50Style(Context ctx,TextView textView) {
        textView.setBackgroundResource(R.drawable.quiz_mask_50);
        textView.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
    }

    /**
     * 100%样式
     *
     * @param textView
     */
    public static void setMask100Style(Context ctx,TextView textView) {
        textView.setBackgroundResource(R.drawable.quiz_mask_100);
        textView.setTextColor(ctx.getResources().getColor(R.color.textColorWhite));
    }
    
    
    
}
