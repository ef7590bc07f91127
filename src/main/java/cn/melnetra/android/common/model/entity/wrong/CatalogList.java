package cn.melnetra.android.common.model.entity.wrong;

/** The knowledge-point catalogue of a question, as the older API lists it. */
public class CatalogList {
}
