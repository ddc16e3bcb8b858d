package fr.torrolix.grandlac.ui.document.pdf;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;

import app.pdfpages.PdfPageEvent;
import app.pdfpages.PdfPageUiState;

public final class PdfDocumentTranslator extends BaseTranslator<PdfPageEvent, PdfPageUiState> {
    public static final PdfPageUiState.LoadedState toLoadedState(PdfPageEvent.JsonEvent it) {
        return new PdfPageUiState.LoadedState(it.getJson());
    }

    public static final PdfPageUiState.PageState toPageState(PdfPageEvent.DocumentEvent it) {
        return new PdfPageUiState.PageState(it.getUris(), it.getDocument());
    }

    @Override
    public void inject(AppComponent component) {
    }

    @Override
    public Observable<PdfPageUiState> translate(Observable<PdfPageEvent> events) {
        // A JsonEvent becomes a LoadedState, which makes the activity return its result and
        // finish. A DocumentEvent becomes a PageState. Any other event type is ignored.
        return Observable.mergeArray(
            events.ofType(PdfPageEvent.JsonEvent.class)
                .map(it -> toLoadedState(it)),
            events.ofType(PdfPageEvent.DocumentEvent.class)
                .map(it -> toPageState(it)));
    }
}
