/*
 * Lets a student pick error reasons for a question from a list loaded through
 * ChooseReasonPresenter, then hands the picks back or submits them. onCreate reads the request
 * extras, pre-selects any reasons passed in and asks the presenter for the list; the presenter
 * calls back showReason, which builds the adapter. Taps toggle entries in the selection map, and
 * backListPage either returns that map as the result or submits its IDs, after which submitFinish
 * returns the map too.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.WrongReasonAdapter;
import cn.melnetra.android.student.reconstruct.listener.OnReasonAddClickListener;
import cn.melnetra.android.student.reconstruct.listener.OnReasonItemClickedListener;
import cn.melnetra.android.student.reconstruct.presenter.ChooseReasonPresenter;
import cn.melnetra.android.student.reconstruct.view.IChooseReasonView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StuChooseReasonActivity extends StuBaseActivity implements IChooseReasonView {

    TextView pageTitle;
    RecyclerView mRecyclerView;
    private List<WrongReasonBean> list;
    private WrongReasonAdapter adapter;
    private int page = 0;
    private int size = 1000;
    private ChooseReasonPresenter presenter;
    private String answerId;
    private String taskId;
    private String questionId;
    private int subjectId;
    private int source = 30;
    private static final int REQUEST_ADD_REASON = 1;
    private int region;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_choose_reason;
    }

    @Override
    public void onClickEvent(View v) {
    }

    void backListPage() {
        // Regions 1 and 2 hand the selection back to the caller; otherwise it is submitted.
        if (region == 1 || region == 2) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(Constants.Map, (Serializable) map);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            // The map iterates in insertion order, so reasonIds lists reasons in the order they
            // were first selected; with nothing selected an empty array is submitted.
            List<String> reasons = new ArrayList<>();
            for (Map.Entry<String, WrongReasonBean> entry : map.entrySet()) {
                reasons.add(entry.getValue().getId());
            }
            String[] reasonIds = reasons.toArray(new String[reasons.size()]);
            String userId = UserBiz.getStuDetailInfo(this).getId();
            presenter.submitChoosed(answerId, taskId, questionId, userId, reasonIds);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("错因");
        // Region defaults to 0 when the extra is missing, which sends the confirm button down the
        // submit path.
        region = this.getIntent().getIntExtra("REGION", 0);
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        // Region 2 never submits, so the answer, task and question IDs that submission needs are
        // not read and stay null.
        if (region != 2) {
            answerId = getIntent().getStringExtra("ANSWER_ID");
            taskId = getIntent().getStringExtra("TASK_ID");
            questionId = getIntent().getStringExtra("QUESTION_ID");
        }
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Reasons chosen earlier arrive as a parcelable list; adding them by ID pre-selects them,
        // and the containsKey check keeps the first bean when the same ID appears twice.
        ArrayList<WrongReasonBean> arrayList = getIntent().getParcelableArrayListExtra("REASON");
        if (arrayList != null) {
            for (WrongReasonBean bean : arrayList) {
                if (!map.containsKey(bean.getId())) {
                    map.put(bean.getId(), bean);
                }
            }
        }
        presenter = new ChooseReasonPresenter(this, this);
        String schoolId = UserBiz.getStuDetailInfo(this).getSchoolId();
        // Page 0 with size 1000 asks for the reasons in one call, and the result comes back
        // through showReason.
        presenter.loadReasons(schoolId, subjectId, source, page, size);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showReason(List<WrongReasonBean> list) {
        // The adapter is rebuilt on every load and is handed the selection map and both listeners
        // so it can render the list and report picks.
        this.list = list;
        adapter = new WrongReasonAdapter(this, list, map, listener, clickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void submitChoose() {

    }

    @Override
    public void submitFinish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(Constants.Map, (Serializable) map);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    OnReasonAddClickListener listener = new OnReasonAddClickListener() {
        @Override
        public void reasonAddClicked(int position) {
        }
    };

    private OnReasonItemClickedListener clickListener = new OnReasonItemClickedListener() {
        @Override
        public void clickItem(WrongReasonBean bean) {
            if (!map.containsKey(bean.getId())) {
                map.put(bean.getId(), bean);
            } else {
                map.remove(bean.getId());
            }
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Keyed by reason ID with insertion order kept; it is declared here but initialized with the
     * instance, before onCreate runs, so onCreate and the listeners can use it.
     */
    private Map<String, WrongReasonBean> map = new LinkedHashMap<>();
}
