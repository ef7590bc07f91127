package cn.melnetra.android.common.model.entity.wrong;

/** Wrong-question counts per chapter, as the older API lists them. */
public class CatalogDestributionList {
}
