// Stand-in for the android-pdfview library (not served): told the page now in view (1-based).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
