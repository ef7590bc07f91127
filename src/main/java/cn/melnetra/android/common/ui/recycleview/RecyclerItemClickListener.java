package cn.melnetra.android.common.ui.recycleview;

/**
 * Click on the item at position of a RecyclerView list.
 */
public interface RecyclerItemClickListener {
    void onItemClick(int position);
}
