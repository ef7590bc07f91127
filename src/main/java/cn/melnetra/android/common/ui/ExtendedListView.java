package cn.melnetra.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that tells its listener when the user scrolled to the last row, so the next page can
 * be loaded.
 */
public class ExtendedListView extends ListView {

    public interface OnEndOfListListener {
        /**
         * @param lastItem the adapter item of the last row
         */
        void onEndOfList(Object lastItem);
    }

    private OnEndOfListListener onEndOfListListener;
    /**
     * Row count at the last report, so one end is reported once until more rows arrive.
     */
    private int reportedCount = -1;

    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onEndOfListListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != reportedCount) {
                    reportedCount = totalItemCount;
                    onEndOfListListener.onEndOfList(getItemAtPosition(totalItemCount - 1));
                }
            }
        });
    }

    /**
     * null stops the reports (no more pages).
     */
    public void setOnEndOfListListener(OnEndOfListListener listener) {
        this.onEndOfListListener = listener;
        reportedCount = -1;
    }
}
