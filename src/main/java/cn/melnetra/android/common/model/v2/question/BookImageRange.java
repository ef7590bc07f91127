package cn.melnetra.android.common.model.v2.question;

/** The page images of a book that hold a question, as the older API lists them. */
public class BookImageRange {
}
