/*
 * Displays one question's content. onCreate reads the Body string extra from the launching intent,
 * hands it to the TaskWebRichView, and sets the action bar title to an empty string.
 */
package cn.melnetra.android.student.homework;

import android.os.Bundle;

import butterknife.Bind;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseActivity;

public class QuestionContentActivity extends BaseActivity {

    @Bind(R.id.richtext)
    TaskWebRichView richText;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_content;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no Body extra, getStringExtra returns null, and that null is passed to
        // setTaskDetail as is.
        String body = getIntent().getStringExtra("Body");

        richText.setTaskDetail(body);

        getSupportActionBar().setTitle("");
    }
}
