/*
 * Abstract base for fragments showing a paged list, with two swipe-refresh layouts: one around the
 * list and one around an empty-state text, and only one of them visible at a time. onCreateView
 * inflates the layout, binds the views and registers with EventBus. onViewCreated shows the list
 * layout, starts its spinner and calls loadData, which either shows the no-network state or asks
 * the subclass to loadListData. The subclass hands each page to onLoadData, which records the next
 * page, clears on a first page, appends results and arms an end-of-list listener that fetches
 * more. Loading hides and error reports are forwarded to the hosting activity.
 */
package cn.melnetra.android.student.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;

import com.joanzapata.android.QuickAdapter;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

/**
 * T is the page type returned with each result, whose getNextPage and isFirstPage drive paging; V
 * is the item type held by mAdapter, which is never assigned here, so a subclass must set it
 * before results arrive.
 */
public abstract class BaseListFragment<T extends Page, V> extends Fragment implements BaseView {
  protected ExtendedListView mListView;
  protected QuickAdapter<V> mAdapter;
  protected SwipeRefreshLayout swipeRefreshLayout;
  protected SwipeRefreshLayout swipeRefreshLayoutEmptyView;
  protected TextView emptyTextView;
  /**
   * Set from each loaded page; null means there is no further page, which removes the end-of-list
   * listener.
   */
  protected Page nextPage;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fg_list, container, false);
    ButterKnife.bind(this, view);
    // Registered here and unregistered in onDestroyView, so the subscription follows the view's
    // lifetime rather than the fragment's.
    EventBus.getDefault().register(this);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // A failure while unregistering is only logged, so destroying the view still completes.
    try {
      EventBus.getDefault().unregister(this);
    } catch (Exception e) {
      Logger.e(e, "");
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
        17170456, 17170454);
    swipeRefreshLayoutEmptyView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
        17170456, 17170454);
    // Showing the data view first makes the list layout visible, so showLoading below starts its
    // spinner rather than the empty view's.
    showDataView();
    showLoading();
    loadData();
  }

  protected void jumpToFragment(Fragment fragment, int containerViewId, boolean addToStack) {
    FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
    // animations only apply to operations added after they are set
    tran.setCustomAnimations(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim,
        R.anim.horizontal_close_in_anim, R.anim.horizontal_close_out_anim);
    tran.replace(containerViewId, fragment);
    // Without a back stack entry, pressing back does not return to the replaced fragment.
    if (addToStack) tran.addToBackStack(null);
    tran.commit();
  }

  protected void loadData() {
    // When offline, the subclass is not asked to load; the no-network view lets the user pull to
    // retry through this method.
    if (!StuApp.getInstance().isNetConnected()) {
      showNetworkView();
    } else {
      loadListData();
    }
  }

  protected abstract void loadListData();

  @Override public void showLoading() {
    if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
      // Only a visible layout gets its spinner; the change is posted to run from the view's
      // message queue rather than immediately.
      swipeRefreshLayout.post(new Runnable() {
        @Override public void run() {
          swipeRefreshLayout.setRefreshing(true);
        }
      });
    }
    if (swipeRefreshLayoutEmptyView.getVisibility() == View.VISIBLE) {
      swipeRefreshLayoutEmptyView.post(new Runnable() {
        @Override public void run() {
          swipeRefreshLayoutEmptyView.setRefreshing(true);
        }
      });
    }
  }

  @Override public void hideLoading() {
    ((BaseActivity) getActivity()).hideLoading();
    swipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    swipeRefreshLayoutEmptyView.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayoutEmptyView.setRefreshing(false);
      }
    });
  }

  @Override public void handleError(RetrofitError error) {
    ((BaseActivity) getActivity()).handleError(error);
  }

  @Override public void showError(int resId) {
    ((BaseActivity) getActivity()).showError(resId);
  }

  protected void onLoadData(T page, List<V> result) {
    // Stored first so setEndListener below can see whether another page exists.
    this.nextPage = page.getNextPage();
    if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
      // A running spinner means the data came from the initial load or a pull-to-refresh;
      // otherwise it came from the end-of-list listener, which had turned on the adapter's footer
      // progress.
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      } else {
        mAdapter.showIndeterminateProgress(false);
      }
      // A first page replaces the list; for example, an empty first page clears the adapter,
      // switches to the empty view, and the empty list is then appended as no items.
      if (page.isFirstPage()) {
        mAdapter.clear();
        if (result == null || result.size() == 0) {
          showEmptyView();
        }
      }
      if (result == null) {
        mAdapter.notifyDataSetChanged();
        return;
      }
      setEndListener();
      mAdapter.addAll(result);
      mAdapter.notifyDataSetChanged();
    } else {
      if (result == null || result.size() <= 0) {
        showEmptyView();
      } else {
        showDataView();
        setEndListener();
        mAdapter.addAll(result);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  protected void setEndListener() {
    // With no next page, the list stops requesting more when scrolled to its end.
    if (nextPage == null) {
      mListView.setOnEndOfListListener(null);
    } else {
      mListView.setOnEndOfListListener(new ExtendedListView.OnEndOfListListener() {
        @Override public void onEndOfList(Object object) {
          // The footer progress is turned off again in onLoadData once the page arrives.
          mAdapter.showIndeterminateProgress(true);
          loadListData();
        }
      });
    }
  }

  protected void showNetworkView() {
    swipeRefreshLayout.setVisibility(View.GONE);
    swipeRefreshLayout.setRefreshing(false);
    emptyTextView.setText("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u4e0b\u62c9\u91cd\u8bd5");
    swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
    swipeRefreshLayoutEmptyView.setRefreshing(false);
    // Pulling here calls loadData, so connectivity is checked again before any load.
    swipeRefreshLayoutEmptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadData();
      }
    });
  }

  protected void showEmptyView() {
    swipeRefreshLayout.setVisibility(View.GONE);
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
    swipeRefreshLayoutEmptyView.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadData();
      }
    });
  }

  protected void showDataView() {
    swipeRefreshLayout.setVisibility(View.VISIBLE);
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setVisibility(View.GONE);
    swipeRefreshLayoutEmptyView.setRefreshing(false);
    // Unlike the empty views, refreshing the list calls loadListData directly, without the
    // connectivity check.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadListData();
      }
    });
  }
}
