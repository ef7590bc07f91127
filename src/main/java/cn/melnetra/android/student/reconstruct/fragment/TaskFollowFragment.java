/*
 * Lists a subject's follow-up questions in an XRecyclerView, fetched 20 at a time through
 * TaskFollowPresenter, which returns each page to showTaskFollow. Loading starts when the fragment
 * becomes visible, which is also where the presenter is created, so pull-to-refresh, load-more and
 * the reload in onResume all depend on that happening first. Page 0 rebuilds the list and adapter
 * while later pages append to it. Tapping an item opens StuQuestionDetailActivity with that
 * question and a task status of 1.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.adapter.QuestionListAdapter;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.listener.ItemOnclickListener;
import cn.melnetra.android.student.reconstruct.presenter.TaskFollowPresenter;
import cn.melnetra.android.student.reconstruct.view.ITaskFollowView;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskFollowFragment extends BaseFragment implements ITaskFollowView {

    XRecyclerView mRecyclerView;
    /**
     * Page index sent with each request; reset to 0 for a visible-hint load, a refresh and a
     * resume, and raised by one for each load-more.
     */
    private int page;
    private int size = 20;
    /**
     * Set by the first delivered page, so onResume reloads only once the presenter and subjectId
     * exist.
     */
    private boolean hasLoaded = false;
    private int subjectId;

    private TaskFollowPresenter presenter;
    private QuestionListAdapter adapter;
    /**
     * Backing list for the adapter and for click positions; replaced on every page-0 result.
     */
    private List<QuestionBean> dateList;

    private ItemOnclickListener listener = new ItemOnclickListener() {
        @Override
        public void OnItemClicked(int position) {
            Intent intent = new Intent(getActivity(), StuQuestionDetailActivity.class);
            // Passed as Serializable, so QuestionBean must implement it.
            intent.putExtra("QUESTION", (Serializable) dateList.get(position));
            intent.putExtra("TASK_STATUS", 1);
            startActivity(intent);
        }
    };
    /**
     * False after any empty page, which stops further load-more requests until a non-empty page 0
     * arrives.
     */
    private boolean isMore = true;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_task_follow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                presenter.loadTaskFollowList(subjectId, page, size);
            }

            @Override
            public void onLoadMore() {
                // When nothing more is expected, loadMoreComplete still ends the footer's loading
                // state without a request.
                if (isMore) {
                    page++;
                    presenter.loadTaskFollowList(subjectId, page, size);
                } else {
                    mRecyclerView.loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reloads from page 0 with a new presenter,
        // reading subjectId from the arguments set by newInstance.
        if (isVisibleToUser) {
            page = 0;
            subjectId = getArguments().getInt("SUBJECT_ID");
            presenter = new TaskFollowPresenter(getActivity(), this);
            presenter.loadTaskFollowList(subjectId, page, size);
        }

    }


    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void showTaskFollow(List<QuestionBean> list) {
        hasLoaded = true;
        // Example: page 2 returns nothing, so load-more is disabled; the next refresh that brings
        // items on page 0 enables it again.
        if (list.size() == 0) {
            isMore = false;
            mRecyclerView.setLoadingMoreEnabled(false);
        } else if (page == 0) {
            isMore = true;
            mRecyclerView.setLoadingMoreEnabled(true);
        }
        // Page 0 builds a new list and adapter so refresh results replace the old items rather
        // than adding to them.
        if (page == 0) {
            mRecyclerView.refreshComplete();
            dateList = new ArrayList<>();
            dateList.addAll(list);
            mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            // The divider is added only while no adapter is set, which keeps repeated page-0 loads
            // from stacking dividers.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            }
            adapter = new QuestionListAdapter(getActivity(), dateList, listener);
            mRecyclerView.setAdapter(adapter);
        } else {
            // Later pages end the footer's loading state and append to the same list the adapter
            // shows.
            mRecyclerView.loadMoreComplete();
            dateList.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The subject id is stored under SUBJECT_ID and read back each time the fragment becomes
     * visible.
     */
    public static TaskFollowFragment newInstance(int subjectId) {
        Bundle args = new Bundle();
        args.putInt("SUBJECT_ID", subjectId);
        TaskFollowFragment fragment = new TaskFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLoaded) {
            page = 0;
            presenter.loadTaskFollowList(subjectId, page, size);
        }

    }
}
