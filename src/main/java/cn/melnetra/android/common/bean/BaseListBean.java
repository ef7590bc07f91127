package cn.melnetra.android.common.bean;

import java.util.List;

/** One page of a paged list answer: the items of the page and the count of all items. */
public class BaseListBean<T> {
    private List<T> content;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
