/*
 * Lets a student answer a list of questions one at a time through a custom keyboard, starting at
 * the position given by show. onCreate seeds StuOnlineQuestionListActivity.HasMap, a static map
 * shared with that activity, with each question id's latest saved answer or an empty string.
 * setAnswer sends the typed answer through ObjectiveAnswerPresenter. saveAnswer stores the reply,
 * marks the question answered in HasMap and jumps to the next empty one, wrapping to the start.
 * When none are empty, or on back, goBack returns the collected answers.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.presenter.ObjectiveAnswerPresenter;
import cn.melnetra.android.student.reconstruct.view.IObjectiveAnswerView;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.ScoreKeyboardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StuScoreCalculateMouthActivity extends StuBaseActivity
    implements CommentInterface.editClick, CommentInterface.sendAnswerListener,
    IObjectiveAnswerView {

  private static final int REQUEST_CODE = 31;
  AnswerScoreView linear_answer;
  TextView page;
  TextView number;
  TextView type;
  TextView book_name;
  ScoreKeyboardView scoreKeyboardView;

  private int index = 0;
  private QuestionBean questionBean = new QuestionBean();
  private List<QuestionBean> questionBeans = new ArrayList<>();
  private List<AnswerInfo> answerInfos = new ArrayList<>();
  private ObjectiveAnswerPresenter presenter;
  private String string;
  private TaskInfoBean taskInfoBean;
  private int isEnd;
  private String groupId;

  /**
   * Starts the screen for result with REQUEST_CODE 31; isEnd travels as TASK_STATUS and index as
   * POINT, which must be a valid position in list.
   */
  public static void show(Activity context, int isEnd, List<QuestionTypeItem> list,
      QuestionBean bean, int index, String groupId, TaskInfoBean taskInfoBean) {
    Intent intent = new Intent(context, StuScoreCalculateMouthActivity.class);
    intent.putExtra("BEAN", (Serializable) bean);
    intent.putExtra("LIST", (Serializable) list);
    intent.putExtra("TASK_STATUS", isEnd);
    intent.putExtra("POINT", index);
    intent.putExtra("GROUP_ID", groupId);
    intent.putExtra("TASK", taskInfoBean);
    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_score_calculate;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitle("口算题");
    initTitleBarLeftIcon();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // Items of LIST are cast to QuestionBean one by one below, so the caller must pass
    // QuestionBean instances.
    list = (List<QuestionTypeItem>) getIntent().getSerializableExtra("LIST");
    index = getIntent().getIntExtra("POINT", 0);
    taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
    groupId = getIntent().getStringExtra("GROUP_ID");
    isEnd = getIntent().getIntExtra("TASK_STATUS", 0);
    presenter = new ObjectiveAnswerPresenter(this, this);

    for (int i = 0; i < list.size(); i++) {
      questionBeans.add((QuestionBean) list.get(i));
    }
    for (QuestionBean bean : questionBeans) {
      // The last entry of a question's answer list counts as its current answer; a question with
      // none is stored as empty, which saveAnswer treats as unanswered.
      if (bean != null && bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0) {
        StuOnlineQuestionListActivity.HasMap.put(bean.getId(),
            bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getContent());
      } else {
        StuOnlineQuestionListActivity.HasMap.put(bean.getId(), "");
      }
    }
    questionBean = questionBeans.get(index);
    initView(questionBean);
  }

  @Override public void showContent(QuestionBean bean) {
  }

  /**
   * The labels come from the given bean, but the title counter and the saved answer follow the
   * index field, so index must be set first; the counter is one-based, so index 2 of 10 shows
   * 3/10.
   */
  private void initView(QuestionBean questionBean) {
    initTitleBarRightText((index + 1) + "/" + list.size());
    page.setText("P" + questionBean.getPage());
    number.setText(questionBean.getNumber());
    book_name.setText(questionBean.getBookName());
    EnumQuestionType typeItem = EnumQuestionType.getType(questionBean.getType());
    type.setText(typeItem.getName());
    if (questionBean != null) {
      string = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
      // Trunk content and body are joined and every $ becomes ♀ before the text goes to
      // linear_answer with the saved answer.
      if (string.contains("$")) {
        string = string.replace("$", "♀");
      }
    }
    scoreKeyboardView.setVisibility(View.VISIBLE);
    linear_answer.setTopic(StuOnlineQuestionListActivity.HasMap.get(questionBeans.get(index).getId()), string, false,
        this);
  }

  private List<QuestionTypeItem> list;

  @Override
  public void onClickEvent(View view){
    switch (view.getId()){
      case R.id.title_ll_left:
        goBack();
        break;
    }
  }

  @Override public void getEdit(EditText editText) {
    scoreKeyboardView.getEditRequior(editText, this, linear_answer);
  }

  @Override public void setAnswer(String content) {
    // An empty answer only shows a toast and is not submitted; otherwise the current question's id
    // is sent as a one-element array with the group and task ids.
    if (TextUtils.isEmpty(content)) {
      ToastUtil.showToast("答案不规范!");
      return;
    }
    String[] strings={questionBeans.get(index).getId()};
    presenter.submitOption(groupId, taskInfoBean.getId(), strings, content);
  }


  @Override public void showError(String error) {
    ToastUtil.showToast(error);
  }

  /**
   * answerInfoList must hold at least one entry; its first content becomes this question's HasMap
   * value. list gets one number per empty value, so its size is the count of unanswered questions,
   * and zero ends the screen.
   */
  @Override public void saveAnswer(List<AnswerInfo> answerInfoList) {
    answerInfos.addAll(answerInfoList);
    StuOnlineQuestionListActivity.HasMap.put(questionBeans.get(index).getId(), answerInfoList.get(0).getContent());
    int b1 = index;
    List<Integer> list = new ArrayList<>();
    int b = 0;
    for (int i = 0; i < StuOnlineQuestionListActivity.HasMap.size(); i++) {
      String hm = StuOnlineQuestionListActivity.HasMap.get(questionBeans.get(i).getId());
      if (TextUtils.isEmpty(hm)) {
        b++;
        list.add(b);
      }
    }
    if (list.size() == 0) {
      ToastUtil.showToast("全部答完了 !");
      goBack();
      return;
    }
    // The scan starts at the question just answered. Take four questions where 1 and 3 were empty
    // and index 1 is answered: it finds 3. With index 3 answered and only 0 empty, it finds
    // nothing, and the loop from 0 up to index picks 0.
    if (b1 == questionBeans.size()) {
      b1 = 0;
    }
    // Move to the next unanswered question, wrapping around to the start
    for (int i = b1; i < StuOnlineQuestionListActivity.HasMap.size(); i++) {
      String hm1 = StuOnlineQuestionListActivity.HasMap.get(questionBeans.get(i).getId());
      if (TextUtils.isEmpty(hm1)) {
        index = i;
        initView(questionBeans.get(i));
        return;
      }
    }
    for (int i = 0; i < index; i++) {
      String hm1 = StuOnlineQuestionListActivity.HasMap.get(questionBeans.get(i).getId());
      if (TextUtils.isEmpty(hm1)) {
        index = i;
        initView(questionBeans.get(i));
        return;
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
  /**
   * Back skips super and goes through goBack, so the collected answers are returned on this path
   * too.
   */
  @Override public void onBackPressed() {
    goBack();
  }

  /**
   * Result code -3 carries every answer saved during this visit under ANSWER, an empty list if
   * none was submitted.
   */
  void goBack(){
    Intent intent = new Intent();
    intent.putExtra("ANSWER", (Serializable) answerInfos);
    setResult(-3, intent);
    finish();
  }
}
