// Stand-in for the android-pdfview library (not served): told when a file is shown.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
