/*
 * Carries a List of CatalogBean; the list reference is stored and returned directly, so sender and
 * receivers share one list.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.CatalogBean;

import java.util.List;

public class PullKnowledgePointListEvent {

    private List<CatalogBean> list;

    public PullKnowledgePointListEvent(List<CatalogBean> list) {
        this.list = list;
    }

    public List<CatalogBean> getList() {
        return list;
    }
}
