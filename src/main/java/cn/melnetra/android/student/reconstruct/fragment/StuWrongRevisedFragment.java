/*
 * Lists a subject's revised questions in an expandable list, grouped by the first characters of
 * the update time of each question's first answer. Each time the fragment becomes visible it
 * resets to page 0 and asks WrongRevisedPresenter for data. The presenter answers through
 * loadQuestion or showError. An idle scroll that reaches the last row requests the next page.
 * loadNextpage blocks a new request until the previous one answers, and isMore stops paging once
 * an empty page arrives. timeList holds the group keys in order and map holds each key's
 * questions; both the adapter and the click listener read them.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.CommonDetailActivity;
import cn.melnetra.android.student.reconstruct.adapter.QuestionListExpandleAdapter;
import cn.melnetra.android.student.reconstruct.listener.OnQuestionItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.WrongRevisedPresenter;
import cn.melnetra.android.student.reconstruct.view.IWrongRevisedView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StuWrongRevisedFragment extends BaseFragment implements IWrongRevisedView {

    /**
     * Set by the view binder and cleared on unbind.
     */
    ExpandableListView mListView;

    private QuestionListExpandleAdapter mAdapter;
    private WrongRevisedPresenter presenter;
    private String userId;
    private int subjectId;
    /**
     * Zero-based page index, with size items asked for per request.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Group keys in first-seen order; a key's index here is its group position.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Page 0 replaces this with a HashMap, so group order comes only from timeList, never from the
     * map.
     */
    private Map<String, List<QuestionBean>> map = new LinkedHashMap<>();
    /**
     * False while a page request is pending; the scroll listener and showError both check it.
     */
    private boolean loadNextpage = true;

    private OnQuestionItemClickListener listener = new OnQuestionItemClickListener() {
        @Override
        public void onQuestionItemClicked(int groupPositon, int childPositon) {
            Intent intent = new Intent(getActivity(), CommonDetailActivity.class);
            // Resolves the clicked question through timeList and then map, the same two structures
            // handed to the adapter.
            QuestionBean bean = map.get(timeList.get(groupPositon)).get(childPositon);
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TYPE", 5);
            intent.putExtra("QUESTION", (Serializable) bean);
            startActivity(intent);
        }

        @Override
        public void onQuestionItem(int groupPosition, int childPosition, int pos) {

        }

        @Override
        public void contentClicked(int pos) {

        }
    };

    private int expandlePosition = 0;

    public StuWrongRevisedFragment() {
    }

    /**
     * Set to false by the first empty page, and reset to true each time the fragment becomes
     * visible.
     */
    private boolean isMore = true;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_has_revise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClickEvent(View v) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 0;
            isMore = true;
            // Locks paging so a scroll cannot request page 1 before page 0 has answered.
            loadNextpage = false;
            presenter = new WrongRevisedPresenter(getActivity(), this);
            userId = UserBiz.getStuDetailInfo(getActivity()).getId();
            subjectId = getArguments().getInt("SUBJECT_ID");
            presenter.getRevisedQuestion(userId, subjectId, 1, page, size);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row visible; with groups expanded, the
                // count includes child rows as well as group rows.
                if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    if (isMore) {
                        if (!loadNextpage) {
                            // A request is still pending, so this scroll is ignored.
                            return;
                        }
                        loadNextpage = false;
                        // The page is advanced before the request; showError steps it back if the
                        // request fails.
                        page++;
                        Util.loge("debug", "isMore = " + page);
                        presenter.getRevisedQuestion(userId, subjectId, 1, page, size);
                    } else {
                        // Shown on every idle scroll to the bottom once paging has ended.
                        Util.toastString(getActivity(), "没有更多数据了。。。");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mListView.isGroupExpanded(groupPosition)) {
                    mListView.collapseGroup(groupPosition);
                } else {
                    mListView.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so this toggle replaces the list's default
                // group handling.
                return true;
            }
        });
    }

    @Override
    public void loadQuestion(List<QuestionBean> list) {

        // Unlocks paging whatever the result turns out to be.
        loadNextpage = true;
        int size = list.size();
        // An empty page ends paging and leaves the list untouched. If page 0 comes back empty, the
        // groups from an earlier load stay on screen because nothing was cleared.
        if (size == 0) {
            isMore = false;
            return;
        } else {
            // Page 0 starts new collections because the adapter is rebuilt around them below.
            // Later pages append to the same objects, so notifyDataSetChanged is enough to show
            // them.
            if (page == 0) {
                map = new HashMap<>();
                timeList = new ArrayList<>();
            }
            divideQuestion(list);
            if (page == 0) {
                mAdapter = new QuestionListExpandleAdapter(getActivity(), timeList, map, listener, 1);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        //展开所有分组
        for (int i = 0; i < timeList.size(); i++) {
            // Expands every collapsed group, including those added by this page; a group the user
            // collapsed is reopened on each load.
            if (!mListView.isGroupExpanded(i)) {
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * 展示前先对对一组的题目按日期分类
     */
    private void divideQuestion(List<QuestionBean> list) {

        for (QuestionBean bean : list) {
            // Questions without answers are skipped, since they have no time to group by.
            if (bean.getAnswerInfoList() == null || bean.getAnswerInfoList().size() == 0) {
                continue;
            }
            // The key is the first ten characters of the first answer's update time, so that
            // string must have at least ten characters or substring throws.
            String timeKey = ((AnswerInfo) bean.getAnswerInfoList().get(0)).getUpdateTime().substring(0, 10);
            // A known key gets the question appended. A new key gets a fresh list and is also
            // appended to timeList, so groups keep their first-seen order across pages.
            if (map.containsKey(timeKey)) {
                List<QuestionBean> _list = map.get(timeKey);
                _list.add(bean);
                map.put(timeKey, _list);
            } else {
                List<QuestionBean> _list = new ArrayList<QuestionBean>();
                _list.add(bean);
                map.put(timeKey, _list);
                timeList.add(timeKey);
            }
        }
    }


    @Override
    public void showError(String error) {
        // Acts only when a request was pending: it unlocks paging and undoes the page increment,
        // so the next scroll retries the same page; page 0 stays 0.
        if (!loadNextpage) {
            loadNextpage = true;
            if (page > 0) {
                page--;
            }
        }
        Util.toastString(getActivity(), error);
    }

    /**
     * Stores the subject id under SUBJECT_ID, which setUserVisibleHint reads back.
     */
    public static StuWrongRevisedFragment newInstance(int subjectId) {
        Bundle bundle = new Bundle();
        bundle.putInt("SUBJECT_ID", subjectId);
        StuWrongRevisedFragment fragment = new StuWrongRevisedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
