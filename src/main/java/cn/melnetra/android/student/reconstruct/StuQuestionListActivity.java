/*
 * Shows a student's questions from one source, chosen by the REGION extra. loadDataByRegion asks
 * StuQuestionListPresenter for a page, and showQuestion builds the adapter on page 0 and appends
 * later pages as the list scrolls. Item clicks open a detail, wrong-question or marking screen,
 * depending on the region and the question's revise state. onActivityResult writes the returned
 * revise or sign flag back into questionList. On leaving, the result code tells the caller whether
 * any question is still unrevised.
 */
package cn.melnetra.android.student.reconstruct;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.QuestionListAdapter;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.listener.ItemOnclickListener;
import cn.melnetra.android.student.reconstruct.presenter.StuQuestionListPresenter;
import cn.melnetra.android.student.reconstruct.view.IStuQuestionListView;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StuQuestionListActivity extends StuBaseActivity implements IStuQuestionListView {
  /**
   * Values expected in the REGION extra; loadDataByRegion and the click listener branch on them,
   * and any other value loads nothing.
   */
  public static final int FROM_REASON = 1;
  public static final int FROM_OFFLINE = 2;
  public static final int FROM_KNOWLEDGE = 3;
  public static final int FROM_ONLINE = 4;

  TextView title;
  XRecyclerView mRecyclerView;

  private int region;
  private List<QuestionBean> questionList = new ArrayList<>();
  private StuQuestionListPresenter presenter;

  private String studentId;
  private String tagId;
  private String taskId;
  private int subjectId;
  /**
   * Zero-based page sent to the presenter, with size as the page length. Page 0 replaces the list
   * and builds the adapter, and each onLoadMore adds one.
   */
  private int page = 0;
  private int size = 100;
  private int status;
  private QuestionListAdapter mAdapter;
  private String stuOnline = "";
  private String pageTitle;
  private TaskInfoBean taskInfoBean;
  private int index;
  /**
   * Set only in FROM_ONLINE and also handed to the adapter; when non-empty, online clicks open
   * QuestionMarkedActivity instead of the revise flow.
   */
  private String biaoji;

  /**
   * Stores the tapped position in index so a marking result can be written back to that same
   * question, then picks the screen by region; FROM_KNOWLEDGE and unknown regions open nothing.
   */
  private ItemOnclickListener listener = new ItemOnclickListener() {
    @Override public void OnItemClicked(int i) {
      index = i;
      if (region == FROM_REASON) {
        Intent intent = new Intent(StuQuestionListActivity.this, StuQuestionDetailActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionList.get(i));
        intent.putExtra("TASK_STATUS", 3);
        intent.putExtra("SUBJECT_ID", subjectId);
        startActivity(intent);
      } else if (region == FROM_OFFLINE) {
        // Unrevised questions (isRevise 0) go to StuWrongQuestionActivity with request code 1,
        // equal to REQUEST_REVISE_CODE, so onActivityResult marks them revised; the rest open the
        // detail screen with TASK_STATUS 4.
        if (questionList.get(i).getIsRevise() == 0) {
          Intent intent = new Intent(StuQuestionListActivity.this, StuWrongQuestionActivity.class);
          ArrayList list = new ArrayList();
          list.add(questionList.get(i));
          intent.putParcelableArrayListExtra("QUESTION_LIST", list);
          intent.putExtra("SUBJECT_ID", subjectId);
          intent.putExtra("REGION", 1);
          intent.putExtra("NAME", "StuQuestionListActivity");
          startActivityForResult(intent, 1);
        } else {
          Intent intent = new Intent(StuQuestionListActivity.this, StuQuestionDetailActivity.class);
          intent.putExtra("QUESTION", (Serializable) questionList.get(i));
          intent.putExtra("TASK_STATUS", 4);
          intent.putExtra("SUBJECT_ID", subjectId);
          startActivity(intent);
        }
      } else if (region == FROM_ONLINE) {
          // A non-empty biaoji switches online mode to marking; the reply returns under request
          // code 100 and its MARKED extra is stored on the question at index.
          if (!TextUtils.isEmpty(biaoji)) {
            Intent intent2 = new Intent(StuQuestionListActivity.this, QuestionMarkedActivity.class);
            intent2.putExtra("QUESTION", (Serializable) questionList.get(i));
            intent2.putExtra("TASK", taskInfoBean);
            intent2.putExtra("TASK_STATUS", status);
            intent2.putExtra("NAME", "stuOnline");
            intent2.putExtra("SUBJECT_ID", subjectId);
            startActivityForResult(intent2, 100);
          } else {
            if (questionList.get(i).getIsRevise() == 0) {
              Intent intent = new Intent(StuQuestionListActivity.this, StuWrongQuestionActivity.class);
              ArrayList list = new ArrayList();
              list.add(questionList.get(i));
              intent.putParcelableArrayListExtra("QUESTION_LIST", list);
              intent.putExtra("SUBJECT_ID", subjectId);
              intent.putExtra("REGION", 1);
              intent.putExtra("NAME", "StuQuestionListActivity");
              startActivityForResult(intent, 1);
            } else {
              Intent intent = new Intent(StuQuestionListActivity.this, StuQuestionDetailActivity.class);
              intent.putExtra("QUESTION", (Serializable) questionList.get(i));
              intent.putExtra("TASK_STATUS", 4);
              intent.putExtra("SUBJECT_ID", subjectId);
              startActivity(intent);
            }
          }
      }
    }
  };
  private static final int REQUEST_REVISE_CODE = 1;

  /**
   * Counts questions whose isRevise is not 1 and returns RESULT_OK if any remain, otherwise code
   * 1000. For example, flags 1, 0, 1 give a count of 1 and RESULT_OK; an empty list gives 0 and
   * 1000.
   */
  @Override
  public void onClickEvent(View view) {
    if (view.getId() == R.id.title_ll_left) {
      // Count questions that have not been revised yet
      int a = 0;
      for (int i = 0; i < questionList.size(); i++) {
        if (questionList.get(i).getIsRevise() != 1) {
          a++;
        }
      }
      if (a > 0) {
        setResult(RESULT_OK);
        finish();
      } else {
        Intent intent = new Intent();
        setResult(1000, intent);
        finish();
      }
    }
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_stu_question_list2;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageTitle = getIntent().getStringExtra("TITLE");
    setTitleText(pageTitle);
    initTitleBarLeftIcon();
    region = getIntent().getIntExtra("REGION", 0);

    presenter = new StuQuestionListPresenter(this, this);

    // Pull-to-refresh is off and only load-more paging runs; onLoadMore stops requesting once
    // showQuestion has seen an empty page and cleared hasMore.
    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
    mRecyclerView.setPullRefreshEnabled(false);
    mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override public void onRefresh() {
      }

      @Override public void onLoadMore() {
        if (hasMore) {
          page += 1;
          loadDataByRegion(region);
        }
      }
    });

    loadDataByRegion(region);
  }

  /**
   * Re-reads the region's extras on every call, so each later page uses the same task, tag and
   * subject ids. FROM_OFFLINE and FROM_ONLINE both load by task id, and FROM_KNOWLEDGE takes its
   * tag id from the TASK_ID extra.
   */
  private void loadDataByRegion(int region) {
    switch (region) {
      case FROM_REASON:
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        tagId = getIntent().getStringExtra("TAG_ID");
        studentId = UserBiz.getStuDetailInfo(this).getId();
        presenter.loadQuestionByReason(studentId, subjectId, tagId, page, size);
        break;
      case FROM_OFFLINE:
        taskId = getIntent().getStringExtra("TASK_ID");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        presenter.loadQuestionByTask(taskId, page, size);
        break;
      case FROM_KNOWLEDGE:
        tagId = getIntent().getStringExtra("TASK_ID");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        studentId = UserBiz.getStuDetailInfo(this).getId();
        presenter.loadQuestionsByKnowledgeId(studentId, subjectId, tagId, page, size);
        break;
      case FROM_ONLINE:
        // Only this region sets stuOnline and biaoji; onActivityResult compares them with the
        // literals stuOnline and biaoji to pick the sign or the revise flag.
        stuOnline = getIntent().getStringExtra("stuOnline");
        taskId = getIntent().getStringExtra("TASK_ID");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        status = getIntent().getIntExtra("TASK_STATUS", 0);
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        biaoji = getIntent().getStringExtra("biaoji");

        presenter.loadQuestionByTask(taskId, page, size);
        break;
      default:
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_OK from either child must carry an Intent, since data is read directly. Request 1
    // uses only the first QUESTION_ID, and an empty list changes nothing. Every matching bean gets
    // isSign 1 in online marking mode, otherwise isRevise 1. Request 100 stores MARKED, default 0,
    // on the question at the clicked index.
    if (requestCode == REQUEST_REVISE_CODE && resultCode == RESULT_OK) {
      List<String> result = data.getStringArrayListExtra("QUESTION_ID");
      if (result.size() != 0) {
        String questionId = result.get(0);
        for (QuestionBean bean : questionList) {
          if (bean.getId().equals(questionId)) {
            if (TextUtils.equals(stuOnline, "stuOnline")) {
              if (TextUtils.equals(biaoji, "biaoji")) {
                bean.setIsSign(1);
              } else {
                bean.setIsRevise(1);
              }
            } else {
              bean.setIsRevise(1);
            }
          }
        }
        mAdapter.notifyDataSetChanged();
      }
    } else if (requestCode == 100 && resultCode == RESULT_OK) {
      int isSign = data.getIntExtra("MARKED", 0);
      questionList.get(index).setIsSign(isSign);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override public void showError(String error) {
    Util.toastString(this, error);
  }

  private boolean hasMore = true;

  /**
   * On page 0 the presenter's list becomes questionList itself, a divider is added and a new
   * adapter is set. Later pages append to it, and an empty later page ends paging for good.
   * loadMoreComplete runs for every later page.
   */
  @Override public void showQuestion(List<QuestionBean> questionList) {
    if (page == 0) {
      this.questionList = questionList;
      mRecyclerView.addItemDecoration(
          new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
      mAdapter = new QuestionListAdapter(this, this.questionList, listener, 2, biaoji);
      mRecyclerView.setAdapter(mAdapter);
    } else {
      if (questionList.size() == 0) {
        hasMore = false;
        mRecyclerView.setLoadingMoreEnabled(false);
      } else {
        this.questionList.addAll(questionList);
        mAdapter.notifyDataSetChanged();
      }
      mRecyclerView.loadMoreComplete();
    }
  }

  /**
   * Same count as onClickEvent: RESULT_OK while any isRevise differs from 1, else code 1000 with
   * an empty Intent; super.onBackPressed then runs in both cases.
   */
  @Override
  public void onBackPressed() {
    int a = 0;
    for (int i = 0; i < questionList.size(); i++) {
      if (questionList.get(i).getIsRevise() != 1) {
        a++;
      }
    }
    if (a > 0) {
      setResult(RESULT_OK);
      finish();
    } else {
      setResult(1000, new Intent());
    }
    super.onBackPressed();
  }
}
