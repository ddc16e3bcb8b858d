/*
 * Maps the PdfPageEvent stream into PdfPageUiState values for PdfDocumentActivity. A Saved event
 * becomes a Saved state carrying the same JSON, and a Generate event becomes a Generate state with
 * its URIs and document. Events of any other type are dropped by ofType.
 */
package fr.torrolix.grandlac.ui.document.pdf;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;

import app.pdfpages.PdfPageEvent;
import app.pdfpages.PdfPageUiState;

public final class PdfDocumentTranslator extends BaseTranslator<PdfPageEvent, PdfPageUiState> {
    public static final PdfPageUiState.Saved toLoadedState(PdfPageEvent.Saved it) {
        return new PdfPageUiState.Saved(it.getJson());
    }

    public static final PdfPageUiState.Generate toPageState(PdfPageEvent.Generate it) {
        return new PdfPageUiState.Generate(it.getUris(), it.getDocument());
    }

    /**
     * There is nothing to inject, because the mapping needs no services.
     */
    @Override
    public void inject(AppComponent component) {
    }

    @Override
    public Observable<PdfPageUiState> translate(Observable<PdfPageEvent> events) {
        return Observable.mergeArray(
            events.ofType(PdfPageEvent.Saved.class)
                .map(it -> toLoadedState(it)),
            events.ofType(PdfPageEvent.Generate.class)
                .map(it -> toPageState(it)));
    }
}
