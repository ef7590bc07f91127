/*
 * Pairs one CatalogDestribution result with a chapter string. Both are set only in the constructor
 * and read back through getters, with no setters to change them later.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.CatalogDestribution;

public class OnGetCatalogDestributionEvent {

    /**
     * Holds a single CatalogDestribution object; the getter returns this same reference.
     */
    private CatalogDestribution catalogDestributionList;
    private String chapter;

    public OnGetCatalogDestributionEvent(CatalogDestribution catalogDestributionList, String chapter) {
        this.catalogDestributionList = catalogDestributionList;
        this.chapter = chapter;
    }

    public CatalogDestribution getCatalogDestributionList() {
        return catalogDestributionList;
    }

    public String getChapter() {
        return chapter;
    }

}
