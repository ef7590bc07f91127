/*
 * Holds the CatalogList given at construction.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.CatalogList;

public class OnGetQuestionPointsEvent {
    private CatalogList questionCatalog;

    public OnGetQuestionPointsEvent(CatalogList questionCatalog) {
        this.questionCatalog = questionCatalog;
    }

    /**
     * The getter name starts with a capital letter; callers must use GetCatalogList to read the
     * stored CatalogList.
     */
    public CatalogList GetCatalogList() {
        return questionCatalog;
    }
}
