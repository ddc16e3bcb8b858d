// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener (android-pdf-viewer), which
// is not served.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    /** The document could not be opened. */
    void onError(Throwable t);
}
