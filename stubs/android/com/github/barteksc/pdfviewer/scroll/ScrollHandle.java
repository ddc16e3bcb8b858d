// Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle (android-pdf-viewer), which is
// not served: what the PDF view attaches once a document is loaded.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Attaches the handle to the view (after the document has loaded). */
    void setupLayout(PDFView pdfView);

    /** Detaches it (when the view drops the document). */
    void destroyLayout();
}
