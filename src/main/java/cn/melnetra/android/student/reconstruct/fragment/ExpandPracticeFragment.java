/*
 * Shows one practice question and lets the student answer it once. newInstance packs the question,
 * its zero-based index, the total count, a title and the task id into arguments. onActivityCreated
 * unpacks them, and init then fills the header, stem, explanation, correct answer and difficulty.
 * With no recorded answers, initNot shows a grid of options, and picking one calls sendAnswer. On
 * success the options are replaced by the result panel and the result goes to the host activity.
 * With recorded answers, initHas shows the result panel straight away, built from the last answer.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetSubmitAnswerPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.ExpandPracticeActivity;
import cn.melnetra.android.student.reconstruct.adapter.ExpandPracticeAdapter;
import cn.melnetra.android.student.ui.JLGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ExpandPracticeFragment extends BaseFragment {

    /**
     * These view fields are package-private and unset here because the generated binder assigns
     * them and later nulls them.
     */
    JLGridView gridView;
    TextView tv_toplic, tv_index, tv_size;
    TaskWebRichView tv_rich,
            richtv_title_Parsing;

    private QuestionBean questionBean;

    private ExpandPracticeActivity activity;

    private String frgName, recommendTaskId, name;
    private int frgIndex;
    private ExpandPracticeAdapter adapter;
    private int size;
    LinearLayout linearSheet, linearJieXi;
    ImageView img_State;
    TextView tv_parsing, tv_questions, tv_answer, tv_correct_answer;

    private List<String> list = new ArrayList<>();

    /**
     * The argument keys written here ("str", "int", "name", "size", "bean", "recommendTaskId")
     * must match the keys onActivityCreated reads. QuestionBean travels as a Serializable.
     */
    public static ExpandPracticeFragment newInstance(int frgIndex, int size,
                                                     String name, String frgName, QuestionBean rows, String recommendTaskId) {

        ExpandPracticeFragment frag = new ExpandPracticeFragment();
        Bundle b = new Bundle();
        b.putString("str", frgName);
        b.putInt("int", frgIndex);
        b.putString("name", name);
        b.putInt("size", size);
        b.putSerializable("bean", rows);
        b.putSerializable("recommendTaskId", recommendTaskId);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ExpandPracticeActivity. Any other host fails this cast, and
        // sendAnswer later relies on its getResults method.
        activity = (ExpandPracticeActivity) getActivity();
        frgName = (String) getArguments().get("str");
        // get returns an Object that is unboxed here, so a fragment built without newInstance (no
        // "int" key) throws on this line.
        frgIndex = (int) getArguments().get("int");
        size = (int) getArguments().get("size");
        name = (String) getArguments().get("name");
        questionBean = (QuestionBean) getArguments().getSerializable("bean");
        recommendTaskId = (String) getArguments().get("recommendTaskId");

        // init needs both the bound views and the fields read above, so it must run last.
        init();
    }

    private void init() {
        tv_toplic.setText(name);
        // Shows the zero-based index as one-based, with the total beside it. frgIndex 0 and size
        // 10 display "1" and "/10".
        tv_index.setText(frgIndex + 1 + "");
        tv_size.setText("/" + size);
        // The stem is the trunk content followed by the question body. Both getTrunk() and
        // getContent() must return non-null objects.
        tv_rich.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() +
                questionBean.getContent().getBody());
        tv_rich.setSelected(true);
        // The tap handler copies the image URLs into a new ArrayList and opens the photo viewer at
        // the tapped image's index.
        tv_rich.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int index) {
                ArrayList<String> photoUrls = new ArrayList<>();
                for (String url : imageUrls) {
                    photoUrls.add(url);
                }
                StudentUtil.showPhotoActivity(activity, photoUrls, index);
            }
        });
        // With no explanation text, both the explanation view and the tv_parsing label are hidden
        // rather than left empty.
        if (TextUtils.isEmpty(questionBean.getContent().getExplanation())) {
            richtv_title_Parsing.setVisibility(View.GONE);
            tv_parsing.setVisibility(View.GONE);
        } else {
            richtv_title_Parsing.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
            richtv_title_Parsing.setSelected(true);
        }
        tv_correct_answer.setText("正确答案: " + questionBean.getRightAnswer());

        // A difficulty of exactly the string "0" hides the difficulty line. Any other value, null
        // included, is shown after formatting by Util.setFloatDiffcuilt.
        if ("0".equals(questionBean.getDifficulty())) {
            tv_questions.setVisibility(View.GONE);
        } else {
            tv_questions.setVisibility(View.VISIBLE);
            tv_questions.setText("题目难度: " + Util.setFloatDiffcuilt(questionBean.getDifficulty()));
        }
        richtv_title_Parsing.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int index) {
                ArrayList<String> photoUrls = new ArrayList<>();
                for (String url : imageUrls) {
                    photoUrls.add(url);
                }
                StudentUtil.showPhotoActivity(activity, photoUrls, index);
            }
        });
        // A null or empty answer list means the question is still open and shows the option grid.
        // Otherwise the stored answer is shown as the result.
        if (questionBean.getAnswerInfoList() == null || questionBean.getAnswerInfoList().size() == 0) {
            initNot();
        } else {
            initHas();
        }

    }

    /**
     * The adapter reports a pick back through ICheckTask with the chosen answer and its CheckBox,
     * so sendAnswer can undo the check if the submit fails.
     */
    private void initNot() {
        linearSheet.setVisibility(View.VISIBLE);
        list = questionBean.getOptions();
        adapter = new ExpandPracticeAdapter(activity, questionBean, new CommentInterface.ICheckTask() {
            @Override
            public void setCheckTask(String answer, CheckBox view) {
                sendAnswer(answer, view);
            }
        });
        // The grid gets one column per option, so all options sit in one row: four options give
        // four columns. This local variable hides the size field.
        int size = questionBean.getOptions().size();
        gridView.setNumColumns(size);
        adapter.setList(list);
        gridView.setAdapter(adapter);
    }

    /**
     * Only the last entry in the answer list counts. A score above 50 shows the right icon, so 50
     * shows wrong and 51 shows right, and empty content reads as not answered.
     */
    private void initHas() {
        linearSheet.setVisibility(View.GONE);
        linearJieXi.setVisibility(View.VISIBLE);
        img_State.setVisibility(View.VISIBLE);
        if (((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getScore() > 50) {
            img_State.setImageResource(R.drawable.ic_right);
        } else {
            img_State.setImageResource(R.drawable.ic_wrong);
        }
        if (TextUtils.isEmpty(((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getContent())) {
            tv_answer.setText("我的答案: 未作答");
        } else {
            tv_answer.setText("我的答案: " + ((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getContent());
        }

    }

    /**
     * Posts one answer for this question under recommendTaskId and the saved "S_TOKEN" token, and
     * handles the reply on the main thread. The progress dialog shown here is dismissed in both
     * onError and onNext.
     */
    private void sendAnswer(final String answer, final CheckBox view) {
        showProgressDialog();


        Map<String, String> map = Util.parseBody(new GetSubmitAnswerPostBody(activity, recommendTaskId, questionBean.getId(), answer));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class)
                .extentTakAnswer(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // On failure the CheckBox is unchecked, so the grid again shows nothing
                        // chosen and the student can pick again.
                        view.setChecked(false);
                        Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Boolean isRight) {
                        dismissProgressDialog();
                        // The reply's Boolean says whether the answer was right. This branch
                        // switches from the option sheet to the result panel in the same way
                        // initHas does.
                        linearSheet.setVisibility(View.GONE);
                        linearJieXi.setVisibility(View.VISIBLE);
                        img_State.setVisibility(View.VISIBLE);
                        if (isRight) {
                            img_State.setImageResource(R.drawable.ic_right);
                        } else {
                            img_State.setImageResource(R.drawable.ic_wrong);
                        }
                        tv_answer.setText("我的答案: " + answer);
                        // Passes the chosen answer and its correctness up to the host activity.
                        activity.getResults(answer, isRight);
                    }
                });

    }


    /**
     * Returns the layout resource for this fragment's view, which must contain every ID the binder
     * needs.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_practice;
    }

    @Override
    public void onClickEvent(View v) {

    }

}
