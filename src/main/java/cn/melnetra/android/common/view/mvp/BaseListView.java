/*
 * Extends the view contract with load-more, empty-list and network-error indicator hooks for list
 * screens.
 */
package cn.melnetra.android.common.view.mvp;

public interface BaseListView extends IView {

    void showLoadingMoreIndicator();

    void hideLoadingMoreIndicator();

    void showEmptyIndicator();

    void hideEmptyIndicator();

    void showNetworkErrorIndicator();
}
