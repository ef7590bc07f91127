/*
 * Shows one question of an oral racing set and keeps its entered answer in step with the answerMap
 * held by OralRacingActivity. newInstance packs position, total count and question into arguments,
 * and onActivityCreated unpacks them and, when a question is present, fills the header and hands
 * the stored answer and question text to the AnswerScoreView. Answer fields reach getEdit, which
 * attaches the score keyboard, and finished answers return through setAnswer to be sent by the
 * activity. When the page is swiped away, setUserVisibleHint restores or sends the answer so the
 * map matches what was entered.
 */
package cn.melnetra.android.student.reconstruct.fragment.oralRacing;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.OralRacingActivity;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.ScoreKeyboardView;

public class OralRacingFragment extends BaseFragment implements CommentInterface.editClick, CommentInterface.sendAnswerListener {
    /**
     * size is the total question count and index this question's zero-based position; both come
     * from the arguments.
     */
    private int size = 0;
    private int index = 0;
    AnswerScoreView linear_answer;
    TextView page;
    TextView number;
    TextView type;
    TextView book_name;
    ScoreKeyboardView scoreKeyboardView;
    TextView tvOralSum;
    private QuestionBean questionBean;
    /**
     * Trunk plus body text; stays null until initView runs, so the visibility checks use it to
     * tell whether the page was filled.
     */
    private String string;
    protected boolean isVisible;

    public static OralRacingFragment newInstance(int index, int size, QuestionBean questionBean) {
        OralRacingFragment fragment = new OralRacingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("size", size);
        bundle.putSerializable("bean", questionBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the system keyboard hidden, since input goes through ScoreKeyboardView instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // get returns Object and the cast unboxes it, so a missing "index" or "size" key throws
        // NullPointerException here.
        index = (int) getArguments().get("index");
        size = (int) getArguments().get("size");
        questionBean = (QuestionBean) getArguments().getSerializable("bean");
        // Without a question a toast is shown and initView is skipped, leaving string null and the
        // views empty.
        if (questionBean == null) {
            ToastUtil.showToast("数据加载失败 请重新加载");
            return;
        }
        getView().findViewById(R.id.score_title).setVisibility(View.GONE);
        initView(size, questionBean);
    }

    private void initView(int size, QuestionBean questionBean) {
        tvOralSum.setVisibility(View.VISIBLE);
        // The position is shown one-based with the number coloured: index 2 and size 10 display
        // "3/10".
        tvOralSum.setText(Html.fromHtml("<font color=\"#00b9ff\">"+(index + 1)+"</font>/" + size));
        page.setText("P" + questionBean.getPage());
        number.setText(questionBean.getNumber());
        book_name.setText(questionBean.getBookName());
        // This local shadows the type field, so the TextView is reached through this.type.
        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        this.type.setText(type.getName());
        string = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
        scoreKeyboardView.setVisibility(View.VISIBLE);
        // The answer already stored for this question id, or null if none, seeds the answer view.
        linear_answer.setTopic(getOralRacingActivity().answerMap.get(questionBean.getId()), string, false, this);
        linear_answer.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.activity_score_calculate;
    }

    private OralRacingActivity getOralRacingActivity() {
        return (OralRacingActivity) getActivity();
    }

    @Override
    public void getEdit(EditText editText) {
        scoreKeyboardView.getEditRequior(editText, this, linear_answer);
    }

    @Override
    public void setAnswer(String answer) {
        // Null or empty answers are rejected with a toast and never reach the activity.
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToast("答案不规范!");
            return;
        }
        getOralRacingActivity().sendAnswer(questionBean.getId(), answer);
    }

    public String getAnswer() {
        // Returns an empty string instead of null when the view is unbound or holds no answer.
        return linear_answer != null && linear_answer.getAnswer() != null ? linear_answer.getAnswer() : "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views are bound or after they are cleared, hence the null checks
        // on linear_answer.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (linear_answer != null && TextUtils.isEmpty(linear_answer.getAnswer()) && !TextUtils.isEmpty(string)) {
                linear_answer.setScoreGone();
            }
        } else {
            isVisible = false;
            if (linear_answer != null && questionBean != null) {
                // On leaving, an empty view whose question has a stored non-empty answer is
                // re-seeded from the map, so the stored answer is not lost.
                if (TextUtils.isEmpty(linear_answer.getAnswer())
                        && !TextUtils.isEmpty(getOralRacingActivity().answerMap.get(questionBean.getId()))
                        && !TextUtils.equals(getOralRacingActivity().answerMap.get(questionBean.getId()), linear_answer.getAnswer())
                        && !TextUtils.isEmpty(string)) {
                    linear_answer.setTopic(getOralRacingActivity().answerMap.get(questionBean.getId()), string, false, this);
                }
                String answer = linear_answer.getAnswer();
                // A non-empty answer is sent only when it differs from the stored one: map "12"
                // and view "12" returns without sending, view "15" calls sendAnswer.
                if (!TextUtils.isEmpty(answer)) {
                    if (TextUtils.equals(getOralRacingActivity().answerMap.get(questionBean.getId()), answer)) {
                        return;
                    }
                    getOralRacingActivity().sendAnswer(questionBean.getId(), answer);
                }
            }

        }
    }
}
