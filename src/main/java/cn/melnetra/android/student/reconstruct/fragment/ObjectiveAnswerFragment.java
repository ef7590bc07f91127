/*
 * Shows one objective question inside the sliding answer activity and sends the student's choice
 * to a presenter. onActivityCreated reads the arguments packed by newInstance and asks the
 * presenter for the question detail. The showContent callback fills the header views and builds
 * the option grid, and saveAnswer puts a newly saved answer first and rebuilds the grid. Type 18
 * uses the blank editor instead of the grid, and its text is kept in the owning activity's
 * answerMap. A layout listener added in onResume compares the root layout's bottom edge against a
 * third of the screen height to focus an empty blank editor.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.OptionBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.StuSlidingAnswerActivity;
import cn.melnetra.android.student.reconstruct.adapter.OptionsAdapter;
import cn.melnetra.android.student.reconstruct.presenter.ObjectiveAnswerPresenter;
import cn.melnetra.android.student.reconstruct.view.IObjectiveAnswerView;
import cn.melnetra.android.student.ui.BlanksEditText;
import cn.melnetra.android.student.ui.JLGridView;
import cn.melnetra.android.student.ui.ShadowContainer;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveAnswerFragment extends BaseFragment implements IObjectiveAnswerView,
    View.OnLayoutChangeListener {

  @Bind(R.id.page) TextView pageTextView;
  @Bind(R.id.number) TextView numberTextView;
  @Bind(R.id.type) TextView typeTextView;
  @Bind(R.id.book_name) TextView nameTextView;
  @Bind(R.id.rt_question_content) TaskWebRichView contentText;
  @Bind(R.id.blank_linear) LinearLayout blankLinear;
  @Bind(R.id.blank_edit_text) BlanksEditText blanksEditText;
  @Bind(R.id.gridview) JLGridView mGridview;
  @Bind(R.id.choiceLayout) LinearLayout optionLayout;
  private String existAnswer;
  private QuestionBean questionBean;
  private ObjectiveAnswerPresenter presenter;
  private TaskInfoBean taskInfoBean;
  private String taskId;
  private String userId;
  private String groupId;
  private EnumQuestionType type;
  ShadowContainer scrollIndicatorDown;
  private View activityRootView;
  private String questionId;
  /**
   * Both heights stay 0 until onActivityCreated, where keyHeight becomes a third of the display
   * height; for example, 1920 px gives 640.
   */
  private int screenHeight = 0;
  private int keyHeight = 0;
  /**
   * Stays empty unless the activity's answerMap already has an entry for this question; it is the
   * starting text of the blank editor.
   */
  private String oldAnswer = "";
  /**
   * Replaced on every setAnswerByGridview call; the click listener reads this field when a click
   * happens, so it always uses the newest adapter.
   */
  private OptionsAdapter optionsAdapter = null;

  /**
   * This is an unchecked cast, so the fragment must be attached to a StuSlidingAnswerActivity or a
   * ClassCastException is thrown.
   */
  public StuSlidingAnswerActivity getBelongActivity() {
    return (StuSlidingAnswerActivity) getActivity();
  }

  /**
   * onActivityCreated reads the QUESTION, TASK and GROUP_ID keys back from these arguments.
   */
  public static ObjectiveAnswerFragment newInstance(QuestionBean questionBean,
      TaskInfoBean taskInfoBean, String studentId, String groupId) {
    Bundle args = new Bundle();
    args.putSerializable("QUESTION", questionBean);
    args.putSerializable("TASK", taskInfoBean);
    args.putString("STUDENT_ID", studentId);
    args.putString("GROUP_ID", groupId);
    ObjectiveAnswerFragment fragment = new ObjectiveAnswerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
    return super.onCreateView(inflater, container, args);
  }

  /**
   * Runs once the view exists, so the bound fields and getView() can be used here; a null QUESTION
   * or TASK argument would throw at getId.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    questionBean = (QuestionBean) args.getSerializable("QUESTION");
    presenter = new ObjectiveAnswerPresenter(getActivity(), this);
    taskInfoBean = (TaskInfoBean) getArguments().getSerializable("TASK");
    taskId = taskInfoBean.getId();
    // The user id comes from the shared preference "UID", not from the arguments.
    userId = SharedPrefsUtils.getStringPreference(getActivity(), "UID");
    groupId = args.getString("GROUP_ID");
    questionId = questionBean.getId();
    // Restores text typed earlier for this question, which the activity keeps keyed by question
    // id.
    if (getBelongActivity().answerMap != null
        && getBelongActivity().answerMap.size() > 0
        && getBelongActivity().answerMap.containsKey(questionId)) {
      oldAnswer = getBelongActivity().answerMap.get(questionId);
    }
    // The fetched detail is handled by showContent, which sets the type that the option grid
    // needs.
    presenter.getQuestionDetail(taskId, questionId, userId);
    // For type 18 each edit reported by the listener is written into the activity's answerMap, so
    // the text is still there if this page is rebuilt. Every other type shows the option grid
    // instead.
    if (questionBean.getType() == 18) {
      blanksEditText.setText(oldAnswer, new CommentInterface.BlanksAnswerListener() {
        @Override public void answer(String tempAnswer) {
          getBelongActivity().answerMap.put(questionId, tempAnswer);
        }
      });
      blankLinear.setVisibility(View.VISIBLE);
      optionLayout.setVisibility(View.GONE);
    } else {
      blankLinear.setVisibility(View.GONE);
      optionLayout.setVisibility(View.VISIBLE);
    }
    contentText.setOnImageClickListener(new RichText.OnImageClickListener() {
      @Override public void imageClicked(List<String> urls, int position) {
        // The urls are copied into a new ArrayList and passed on with the tapped index.
        ArrayList<String> images = new ArrayList<>();
        for (String url : urls) {
          images.add(url);
        }
        StudentUtil.showPhotoActivity(getActivity(), images, position);
      }
    });
          /*容器布局，用于检测键盘弹出*/
    activityRootView = getView().findViewById(R.id.root_layout);
    scrollIndicatorDown =
        (ShadowContainer) getView().findViewById(R.id.scrollIndicatorDown);
    screenHeight =
        getActivity().getWindowManager()
            .getDefaultDisplay()
            .getHeight(); //获取屏幕高度
    keyHeight = screenHeight / 3; //弹起高度为屏幕高度的1/3
  }

  /**
   * 通过gridview设置答案（组合题，对错题，单选题，多选题）
   */
  private void setAnswerByGridview() {
    // Builds one OptionBean per option, marked chosen when the saved answer text contains that
    // option. It then installs a new adapter and click listener. type must already be set, so this
    // only works after showContent.
    final List<OptionBean> optionBeanList = new ArrayList<>();
    List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
    final List<String> options = questionBean.getOptions();
    // 已有答案的Content
    String question = "";
    // Only the newest answer at index 0 is used; with no answers, question stays empty and no
    // option is marked. For judge questions a stored "T" becomes "对" and anything else becomes
    // "错", which matches the option labels.
    if (answerInfoList.size() != 0) {
      question = answerInfoList.get(0).getContent();
      // 如果是对错题，题目改变重新赋值
      if (!TextUtils.isEmpty(type.getName())) {
        if (EnumQuestionType.isJudge(type.getName())) {
          if (question.equals("T")) {
            question = "对";
          } else {
            question = "错";
          }
        }
      }
    }
    // 转化数据
    for (String option : options) {
      // The match is by substring: a saved answer "AC" marks options A and C.
      if (question.contains(option)) {
        optionBeanList.add(new OptionBean(option, true));
      } else {
        optionBeanList.add(new OptionBean(option, false));
      }
    }
    optionsAdapter = new OptionsAdapter(getBelongActivity(), optionBeanList);
    mGridview.setAdapter(optionsAdapter);
    mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The listener builds the complete new answer string and submits it, without changing the
        // OptionBean flags itself; saveAnswer rebuilds the list from the saved answer.
        String choose = "";
        if (!EnumQuestionType.isMultiQuestion(type)) {
          // 单选题直接点击
          for (int i = 0; i < options.size(); i++) {
            if (i == position) {
              choose = optionBeanList.get(i).getOption();
            }
          }
          optionsAdapter.notifyDataSetChanged();
        } else {
          // 多选题 判断该item的状态
          boolean isChoose = optionBeanList.get(position).isChoose();
          String c = optionBeanList.get(position).getOption();
          String choo = "";
          for (OptionBean optionBean : optionBeanList) {
            if (optionBean.isChoose()) {
              choo += optionBean.getOption();
            }
          }
          if (!isChoose) {
            choose = choo + c;
          } else {
            choose = choo.replace(c, "");
          }
          optionsAdapter.notifyDataSetChanged();
        }

        String[] questionIds = { questionId };
        // 如果是对错题，题目改变(上传时，如果答案是对就改成T，如果是错就改为F)
        if (choose.equals("对")) {
          choose = "T";
        } else if (choose.equals("错")) {
          choose = "F";
        }
        presenter.submitOption(groupId, taskId, questionIds, choose);
      }
    });
  }

  @Override public void onClickEvent(View view) {

  }

  @Override public void showError(String info) {
    Util.toastString(getActivity(), info);
  }

  @Override public int setFragmentLayout() {
    return R.layout.fg_objective_answer;
  }

  @Override public void onResume() {
    // activityRootView is found in onActivityCreated, so it is already set when this runs.
    activityRootView.addOnLayoutChangeListener(this); //开启添加软键盘弹出监听
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void showContent(QuestionBean questionBean) {
    // The fetched question replaces the one passed in the arguments; type is derived from its
    // numeric type code.
    this.questionBean = questionBean;
    if (questionBean.getAnswerInfoList().size() != 0) {
      existAnswer = questionBean.getAnswerInfoList().get(0).getContent();
    }
    type = EnumQuestionType.getType(questionBean.getType());
    nameTextView.setText(questionBean.getBookName());
    // The page is converted to a string because setText(int) would treat the number as a resource
    // id.
    pageTextView.setText(questionBean.getPage() + "");
    numberTextView.setText(questionBean.getNumber());
    // The displayed content is the trunk content followed directly by the question body.
    contentText.setTaskDetail(questionBean.getOriginType(),questionBean.getTrunk().getContent()
        + questionBean.getContent().getBody());
    typeTextView.setText(type.getName());
    setAnswerByGridview();
  }

  @Override public void saveAnswer(List<AnswerInfo> changedAnswerInfos) {
    // Each changed answer for this question is inserted at index 0, so the newest one is what
    // setAnswerByGridview reads.
    for (AnswerInfo answerInfo : changedAnswerInfos) {
      if (answerInfo.getQuestionId().equals(questionBean.getId())) {
        questionBean.getAnswerInfoList().add(0, answerInfo);
      }
    }
    setAnswerByGridview();
    // The list must hold at least one answer; its first entry goes into the activity's map under
    // this question id.
    AnswerInfo answerInfo = changedAnswerInfos.get(0);
    getBelongActivity().map.put(questionId, answerInfo);
  }

  public void isFocusable() {
    // Focuses the blank editor only when it exists and is still empty.
    if (blanksEditText != null && TextUtils.isEmpty(blanksEditText.getText())) {
      blanksEditText.focusable();
    }
  }

  @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop,
      int oldRight, int oldBottom) {
    // Requiring both bottoms to be nonzero skips the first layout pass. The bottom edge must grow
    // by more than keyHeight; for example, 1200 to 1900 with keyHeight 640 focuses the editor.
    if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
      isFocusable();
    }
  }
}
