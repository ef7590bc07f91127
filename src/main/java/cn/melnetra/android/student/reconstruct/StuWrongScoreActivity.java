/*
 * Shows one wrong question: its page, number, type and body, plus the last stored answer. The
 * question comes in as a serialized bean. The static show method is the launcher, and it writes
 * the bean under the same "BEAN" key that onCreate reads. Tapping the detail view opens a
 * basic-info screen with the same bean, and the left title control closes the screen.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.ui.AnswerScoreView;

import java.io.Serializable;

public class StuWrongScoreActivity extends StuBaseActivity {

    /**
     * Starts as an empty bean and is replaced in onCreate; onClickEvent forwards whichever bean is
     * current.
     */
    private QuestionBean questionBean = new QuestionBean();
    TextView tv_rivise_page;
    TextView tv_revise_number;
    TextView tv_revise_type;
    TextView tv_question_detail;
    AnswerScoreView linear_answer;
    AnswerScoreView old_answer;
    private EnumQuestionType type;

    /**
     * The bean is both Parcelable and Serializable, so the cast selects the Serializable putExtra
     * overload, which matches getSerializableExtra in onCreate.
     */
    public static void show(Activity activity, QuestionBean bean) {
        Intent intent = new Intent(activity, StuWrongScoreActivity.class);
        intent.putExtra("BEAN", (Serializable) bean);
        activity.startActivity(intent);
    }


    @Override
    public void onClickEvent(View v) {
        // Handles the left title control and the detail view; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_question_detail:
                Intent intent_question_detail = new Intent(StuWrongScoreActivity.this, BasicInfoActivity.class);
                intent_question_detail.putExtra("QUESTION", (Serializable) questionBean);
                startActivity(intent_question_detail);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scare_wrong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("");
        initTitleBarLeftIcon();
        // The launcher must supply "BEAN", and the bean must have content, because the next lines
        // read it without a null check.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("BEAN");
        int page = questionBean.getPage();
        String number = questionBean.getNumber();
        String string = questionBean.getContent().getBody();
        //设置页码
        tv_rivise_page.setText("P" + page);
        //设置题目类型
        type = EnumQuestionType.getType(questionBean.getType());
        // A null or empty number hides its view instead of showing a blank label.
        if (!TextUtils.isEmpty(number)) {
            tv_revise_number.setText(number);
        } else {
            tv_revise_number.setVisibility(View.GONE);
        }
        // The body is shown only when it is non-empty; otherwise linear_answer keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(string)) {
            linear_answer.setVisibility(View.VISIBLE);
            linear_answer.setTopic(string, false);
        }
        tv_revise_type.setText(type.getName());
        // Passes the activity itself as the listener; the detail case in onClickEvent handles this
        // view.
        tv_question_detail.setOnClickListener(this);
        // Shows only the entry at the end of the answer list: with three answers the one at index
        // 2 is displayed. A null or empty list leaves old_answer as the layout set it.
        if (questionBean.getAnswerInfoList() != null && questionBean.getAnswerInfoList().size() > 0) {
            old_answer.setVisibility(View.VISIBLE);
            old_answer.setTopic(((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getContent(), true);
        }
    }
}
