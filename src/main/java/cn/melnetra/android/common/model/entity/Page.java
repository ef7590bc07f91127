package cn.melnetra.android.common.model.entity;

/** Where a page sits in a paged list: its 0-based index, its size and whether it is the last. */
public class Page {
    private int page;
    private int size;
    private boolean last;

    public boolean isFirstPage() {
        return page == 0;
    }

    /** The page after this one, or null when this is the last. */
    public Page getNextPage() {
        if (last) {
            return null;
        }
        Page next = new Page();
        next.page = page + 1;
        next.size = size;
        return next;
    }
}
