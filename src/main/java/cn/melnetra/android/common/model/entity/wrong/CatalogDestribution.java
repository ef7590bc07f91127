package cn.melnetra.android.common.model.entity.wrong;

/** Wrong-question counts of one chapter, as the older API gives them. */
public class CatalogDestribution {
}
