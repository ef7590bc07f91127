// Stand-in for the android-pdfview library (not served): lets the caller draw over the page in
// view after each drawing of the view.
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
