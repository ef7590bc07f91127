/*
 * Shows a subject's wrong questions in an expandable list whose groups are date strings, fetched
 * 20 at a time from WrongWaitPresenter, which calls back into loadMonths, loadQuestion and
 * showError. The group order lives in timeList and each group's questions live in map under the
 * same strings, so the two must be changed together. onActivityCreated reads the user and subject,
 * creates the presenter and asks for page 0; scrolling to the last row while idle asks for the
 * next page. Tapping a question opens StuWrongQuestionActivity for its group, and an OK result
 * removes the returned question ids from every group.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.adapter.QuestionListExpandleAdapter;
import cn.melnetra.android.student.reconstruct.listener.OnQuestionItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.WrongWaitPresenter;
import cn.melnetra.android.student.reconstruct.view.IWrongWaitView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StuWrongWaiteFragment extends BaseFragment implements IWrongWaitView {

    /**
     * Created in onActivityCreated; the scroll listener and the first request both go through it.
     */
    private WrongWaitPresenter presenter;

    private String userId;
    private int subjectId;
    /**
     * Zero-based page index sent to the presenter; raised before each next-page request and
     * lowered again in showError if that request fails.
     */
    private int page = 0;
    /**
     * Page size sent with each request; loadQuestion compares against the literal 20, so both have
     * to change together.
     */
    private int size = 20;
    /**
     * Group keys in display order; index i here is group position i in the list and in the click
     * callbacks.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Questions per group key; a LinkedHashMap keeps keys in first-insertion order, matching
     * timeList.
     */
    private Map<String, List<QuestionBean>> map = new LinkedHashMap<>();
    private static final int REQUEST_WAIT_CODE = 1;
    /**
     * Group last tapped, which the group click handler uses to decide what to collapse; starts at
     * group 0.
     */
    private int expandlePosition = 0;

    private List<TimeBean> timeBeanlist;
    private QuestionListExpandleAdapter mAdapter;
    /**
     * Cleared once a page returns fewer than 20 questions, which stops further scroll-triggered
     * requests.
     */
    private boolean loadMore = true;
    /**
     * True while a request is outstanding, so scrolling cannot start a second one and showError
     * knows to undo the page increment.
     */
    private boolean loading = false;
    /**
     * Every question received across pages, including ones without answers that are put into no
     * group.
     */
    private List<QuestionBean> questionList = new ArrayList<>();


    ExpandableListView expandableListView;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_wrong_wait;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Group clicks are handled here and return true so the list's own expand toggle does not
        // also run.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (expandlePosition == i) { // 展开被选的group
                    if (StuWrongWaiteFragment.this.expandableListView.isGroupExpanded(i)) {
                        StuWrongWaiteFragment.this.expandableListView.collapseGroup(i);
                    } else {
                        StuWrongWaiteFragment.this.expandableListView.expandGroup(expandlePosition);
                    }
                } else {
                    // Example: with group 0 last tapped, tapping expanded group 2 collapses group
                    // 0 and expands group 2; tapping collapsed group 2 only expands it, leaving
                    // group 0 as it was.
                    if (StuWrongWaiteFragment.this.expandableListView.isGroupExpanded(i)) {
                        StuWrongWaiteFragment.this.expandableListView.collapseGroup(expandlePosition);
                    }
                    StuWrongWaiteFragment.this.expandableListView.expandGroup(i);
                }
                // Remembered for the next click whichever branch ran.
                expandlePosition = i;
                return true; // 代表已经处理该事件。
            }
        });

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes group and child rows, so this fires when the final row of the
                // whole list is visible after scrolling stops.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        absListView.getLastVisiblePosition() == absListView.getCount() - 1
                        && loadMore && !loading) {
                    loading = true;
                    page++;
                    presenter.getWrongQuestion(userId, subjectId, page, size);

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
        // userId comes from the stored student info and subjectId from the arguments set by
        // newInstance; both must be set before the first request below.
        userId = UserBiz.getStuDetailInfo(getActivity()).getId();
        subjectId = this.getArguments().getInt("SUBJECT_ID");
        presenter = new WrongWaitPresenter(getActivity(), this);
        // Marks page 0 as in flight so an early scroll cannot request page 1; if page 0 fails,
        // page drops to -1 and the next scroll retries page 0.
        loading = true;
        presenter.getWrongQuestion(userId, subjectId, page, size);
    }

    @Override
    public void loadMonths(List<TimeBean> timeBeanList) {
        this.timeBeanlist = timeBeanList;
        // Adds an empty group for each year-month not already present, so months appear in the
        // given order before any of their questions arrive; keys are built from the raw getYear
        // and getMonth values joined by a dash.
        for (TimeBean timeBean : timeBeanList) {
            String date = timeBean.getYear() + "-" + timeBean.getMonth();

            if (!map.containsKey(date)) {
                List<QuestionBean> dateList = new ArrayList<>();
                map.put(date, dateList);
                timeList.add(date);
            }
        }
    }

    @Override
    public void loadQuestion(List<QuestionBean> questionBeanList) {
        // Cleared first so the next page can be requested even if grouping below fails.
        loading = false;
        try {
            for (QuestionBean questionBean : questionBeanList) {
                // Only questions with at least one answer get a group; the key is the first 10
                // characters of the first answer's createTime, and a shorter string throws into
                // the catch below, ending the rest of this batch.
                if (questionBean.getAnswerInfoList() != null &&
                        questionBean.getAnswerInfoList().size() != 0) {
                    String date;

                    date = ((AnswerInfo) questionBean.getAnswerInfoList().get(0)).getCreateTime().substring(0, 10);
                    // An existing key gets the question appended to its list; a new key also goes
                    // to the end of timeList, becoming the last group.
                    if (map.containsKey(date)) {
                        List<QuestionBean> dateList = map.get(date);
                        dateList.add(questionBean);
                        // Re-putting an existing key does not move it in a LinkedHashMap, so group
                        // order is unchanged.
                        map.put(date, dateList);
                    } else {
                        List<QuestionBean> dateList = new ArrayList<>();
                        dateList.add(questionBean);
                        map.put(date, dateList);
                        timeList.add(date);
                    }
                }
            }

            questionList.addAll(questionBeanList);
            // The adapter is built once, from the first batch, and later batches only notify it;
            // either way every group, including ones just added, is then expanded.
            if (mAdapter == null) {
                mAdapter = new QuestionListExpandleAdapter(getActivity(), timeList, map, listener);
                expandableListView.setAdapter(mAdapter);
                for (int i = 0; i < timeList.size(); i++) {
                    if (!expandableListView.isGroupExpanded(i)) {
                        expandableListView.expandGroup(i);
                    }
                }
            } else {
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < timeList.size(); i++) {
                    if (!expandableListView.isGroupExpanded(i)) {
                        expandableListView.expandGroup(i);
                    }
                }
            }

            // A short page ends scroll loading; a full page of exactly 20 still allows one more
            // request, which may come back empty.
            if (questionBeanList.size() < 20) {
                loadMore = false;
            }
        } catch (Exception e) {
            // Failures are only printed, with no toast and no change to page.
            e.printStackTrace();
        }

    }

    @Override
    public void showError(String msg) {
        // Only a failed request undoes its page increment. Example: page 1 fails, page returns to
        // 0, and the next scroll to the end asks for page 1 again.
        if (loading) {
            loading = false;
            page--;
        }
        Util.toastString(getActivity(), msg);
    }

    /**
     * Child clicks arrive from the adapter with group and child positions that index timeList and
     * that group's list in map.
     */
    private OnQuestionItemClickListener listener = new OnQuestionItemClickListener() {
        @Override
        public void contentClicked(int i) {
        }

        @Override
        public void onQuestionItemClicked(int groupPosition, int childPosition) {
            Intent intent = new Intent(getActivity(), StuWrongQuestionActivity.class);
            // The cast to ArrayList holds because every list in map is created as an ArrayList in
            // this class; QuestionBean must be Parcelable for this extra.
            intent.putParcelableArrayListExtra("QUESTION_LIST",
                    (ArrayList<? extends Parcelable>) map.get(timeList.get(groupPosition)));
            intent.putExtra("GROUP_POSITION", groupPosition);
            intent.putExtra("CHILD_POSITION", childPosition);
            intent.putExtra("SUBJECT_ID", subjectId);
            // REQUEST_WAIT_CODE lets onActivityResult recognise this screen's result.
            startActivityForResult(intent, REQUEST_WAIT_CODE);
        }

        @Override
        public void onQuestionItem(int groupPosition, int childPosition, int type) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WAIT_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    // On OK, QUESTION_ID carries the ids of questions to drop from every group.
                    ArrayList<String> alreadyId = data.getStringArrayListExtra("QUESTION_ID");
                    for (int i = 0; i < timeList.size(); i++) {
                        // This local list hides the field of the same name; it is the map's own
                        // list for group i, edited in place.
                        List<QuestionBean> questionList = map.get(timeList.get(i));
                        for (int j = 0; j < questionList.size(); j++) {
                            if (alreadyId.contains(questionList.get(j).getId())) {
                                questionList.remove(j);
                                // stay on the same index so the next element is not skipped
                                j--;
                            }
                        }
                        // Groups stay even when emptied; only their questions are removed.
                        map.put(timeList.get(i), questionList);
                    }
                    // Returns without redrawing when no batch has built the adapter yet.
                    if (mAdapter == null)
                        return;
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The subject id travels in the arguments so onActivityCreated can read it back under
     * SUBJECT_ID.
     */
    public static StuWrongWaiteFragment newInstance(int subjectId) {
        Bundle args = new Bundle();
        args.putInt("SUBJECT_ID", subjectId);
        StuWrongWaiteFragment fragment = new StuWrongWaiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
