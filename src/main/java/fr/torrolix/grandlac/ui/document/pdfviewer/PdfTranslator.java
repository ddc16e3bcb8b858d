/*
 * Gives PdfActivity a translator with no behaviour: it injects nothing, and translate ignores its
 * events and returns an empty Observable that completes at once.
 */
package fr.torrolix.grandlac.ui.document.pdfviewer;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;

import app.pdfviewer.PdfState;

public final class PdfTranslator extends BaseTranslator<Object, PdfState> {
    @Override
    public void inject(AppComponent component) {
    }

    @Override
    public Observable<PdfState> translate(Observable<Object> events) {
        return Observable.mergeArray();
    }
}
