/*
 * Shows one already-answered practice question for review, with its content, the student's answer,
 * the correct answer, an optional explanation and difficulty, and a right or wrong mark.
 * newInstance packs the question's position, the total count, a title and the question bean into
 * the fragment's arguments. onActivityCreated reads them back and then calls initView to fill the
 * views. The host must be an OnlinePracticeActivity, because it is cast to that type and used to
 * open tapped images in the photo viewer.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.OnlineTaskDetailBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.OnlinePracticeActivity;

import java.util.ArrayList;
import java.util.List;

public class PracticeAnalyticalFragment extends BaseFragment {

    @Bind(R.id.tv_parsing)
    TextView                                    tv_parsing;                         //试题解析
    @Bind(R.id.tv_topic)
    TextView                                    tv_toplic;                          //题号
    @Bind(R.id.tv_index)
    TextView                                    tv_index;                           //第几题
    @Bind(R.id.tv_size)
    TextView                                    tv_size;                            //总题数
    @Bind(R.id.tv_item_wrong_child)
    TaskWebRichView                             tv_rich;                            //题目详情
    @Bind(R.id.linearJieXi)
    LinearLayout                                linearJieXi;                        //标准答案
    @Bind(R.id.img_State)
    ImageView                                   img_State;                          //标准答案状态
    @Bind(R.id.richtv_title_Parsing)
    TaskWebRichView                             richtv_title_Parsing;               //题目解析
    @Bind(R.id.tv_answer)
    TextView                                    tv_answer;                          //我的答案
    @Bind(R.id.tv_correct_answer)
    TextView                                    tv_correct_answer;                  //正确答案
    @Bind(R.id.tv_questions)
    TextView                                    tv_questions;         //题目难度
    /**
     * size, frgIndex and name are copied from the arguments in onActivityCreated before initView
     * reads them.
     */
    private int size = 0;
    private int frgIndex;
    private String name;
    private OnlineTaskDetailBean.QuestionInfoListBean onlineTaskDetailBean;     //当前题目详情
    private OnlinePracticeActivity activity;
    /**
     * The keys "int", "size", "name" and "bean" must match the ones read in onActivityCreated. The
     * bean goes in as a Serializable, so it stays in the arguments Bundle when the fragment is
     * recreated.
     */
    public static PracticeAnalyticalFragment newInstance(int index, int size, OnlineTaskDetailBean.QuestionInfoListBean onlineTaskDetailBean, String qusetName) {
        PracticeAnalyticalFragment fragment = new PracticeAnalyticalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("int", index);
        bundle.putInt("size", size);
        bundle.putString("name", qusetName);
        bundle.putSerializable("bean", onlineTaskDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (OnlinePracticeActivity) getActivity();
        linearJieXi.setVisibility(View.VISIBLE);
        img_State.setVisibility(View.VISIBLE);
        onlineTaskDetailBean = (OnlineTaskDetailBean.QuestionInfoListBean) getArguments().getSerializable("bean");
        // Only a score of exactly 100 counts as correct; for example, a score of 80 or 99 shows
        // the wrong mark.
        if (onlineTaskDetailBean.getScore() == 100) {                   //判断对错
            img_State.setImageResource(R.drawable.mark_result_online_right);
        } else {
            img_State.setImageResource(R.drawable.mark_result_online_wrong);
        }
        // get returns an Object that is unboxed to int, so a missing key here throws
        // NullPointerException; newInstance always sets both keys.
        frgIndex = (int) getArguments().get("int");
        size = (int) getArguments().get("size");
        name =(String) getArguments().get("name");
        initView();
    }

    private void initView() {
        tv_toplic.setText(name);
        // frgIndex is zero-based and shown one-based; for example, frgIndex 2 with size 10 shows 3
        // and /10.
        tv_index.setText((frgIndex + 1) + "");
        tv_size.setText("/"+size);
        tv_rich.setTaskDetail(onlineTaskDetailBean.getOriginType(),onlineTaskDetailBean.getQuestionContent());
        tv_rich.setSelected(true);
        // An empty explanation hides both the explanation view and its tv_parsing heading;
        // otherwise the explanation is rendered with the same origin type as the question.
        if (TextUtils.isEmpty(onlineTaskDetailBean.getExplaination())) {
            richtv_title_Parsing.setVisibility(View.GONE);
            tv_parsing.setVisibility(View.GONE);
        } else {
            richtv_title_Parsing.setTaskDetail(onlineTaskDetailBean.getOriginType(),onlineTaskDetailBean.getExplaination());
            richtv_title_Parsing.setSelected(true);
        }
        // An empty student answer is shown as 未作答 after the label.
        if(TextUtils.isEmpty(onlineTaskDetailBean.getStudentAnswer())){
            tv_answer.setText("我的答案: "+"未作答");
        }else{
            tv_answer.setText("我的答案: "+onlineTaskDetailBean.getStudentAnswer());
        }
        tv_correct_answer.setText("正确答案: "+onlineTaskDetailBean.getQuestionAnswer());
        // A difficulty of 0 hides the difficulty line; any other value is passed as a string to
        // Util.setFloatDiffcuilt for display.
        if(onlineTaskDetailBean.getDifficulty()==0){
            tv_questions.setVisibility(View.GONE);
        }else{
            tv_questions.setVisibility(View.VISIBLE);
            tv_questions.setText("题目难度: "+ Util.setFloatDiffcuilt(onlineTaskDetailBean.getDifficulty()+""));
        }
        // Image taps copy the URLs into an ArrayList for StudentUtil.showPhotoActivity and
        // open at the tapped image.
        tv_rich.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> urls, int position) {
                ArrayList<String> objects = new ArrayList<>();
                for (String str : urls) {
                    objects.add(str);
                }
                StudentUtil.showPhotoActivity(activity, objects, position);
            }
        });
        // Taps on images in the explanation open the same photo viewer as images in the question
        // content, starting at the tapped image.
        richtv_title_Parsing.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> urls, int position) {
                ArrayList<String> objects = new ArrayList<>();
                for (String str : urls) {
                    objects.add(str);
                }
                StudentUtil.showPhotoActivity(activity, objects, position);
            }
        });
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_practice_analytical;
    }

    /**
     * Nothing in this fragment registers it as a click listener, so there are no clicks to handle.
     */
    @Override
    public void onClickEvent(View view) {

    }
}
