/*
 * Carries a CatalogDestributionList together with a chapter string; both are stored by the
 * constructor and exposed unchanged through getters.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.CatalogDestributionList;

public class OnGetCatalogDestributionListEvent {
    private CatalogDestributionList catalogDestributionList;
    private String chapter;

    /**
     * Stores the given references as they are, so a null for either argument is kept and returned
     * later.
     */
    public OnGetCatalogDestributionListEvent(CatalogDestributionList catalogDestributionList, String chapter) {
        this.catalogDestributionList = catalogDestributionList;
        this.chapter = chapter;
    }
    public CatalogDestributionList getCatalogDestributionList() {
        return catalogDestributionList;
    }

    public String getChapter() {
        return chapter;
    }

}
