/*
 * Shows a question's content in a MaterialDialog with a close button. The title joins the question
 * number and type with two spaces, and the body is a TaskWebRichView given the content text.
 */
package cn.melnetra.android.student.views.common;

import android.content.Context;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class QuestionDialogHelper {

    public static void showQuestionContentDialog(Context ctx, String questionNumber, String questionType, String questionContent) {
        MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                .title(questionNumber + "  " + questionType)
                .customView(R.layout.dlg_question_content, true)
                .positiveText("关闭")
                .show();

        // The content view is looked up by id in the dialog's custom layout after show() returns.
        TaskWebRichView textView = (TaskWebRichView) dialog.getCustomView().findViewById(R.id.contentTextView);
        textView.setTaskDetail(questionContent.toString());

    }

}
