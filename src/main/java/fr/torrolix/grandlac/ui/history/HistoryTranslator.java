/*
 * Loads history entries and fetches print orders in response to HistoryEvent requests, turning
 * each result into HistoryState values. translate merges the LoadRequest and PrintRequest
 * branches. Each request calls the injected Config on the io scheduler, observes on the main
 * thread, and is wrapped by addLoading, so a loading true comes before the result and a loading
 * false after it. Any error in either branch is logged and turned into one final error state,
 * after which the merged stream ends.
 */
package fr.torrolix.grandlac.ui.history;

import android.content.Context;

import account.Config;

import app.di.AppComponent;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.service.model.History;

import history.HistoryEvent;
import app.history.HistoryState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import logging.Logger;

import util.RxUtilsKt;

import app.session.AppConfig;

import app.util3.AppUtilsKt;

public final class HistoryTranslator extends BaseTranslator<HistoryEvent, HistoryState> {
    @Inject
    public Config ticketRepository;

    @Override
    public void inject(AppComponent component) {
        component.injectHistory(this);
    }

    @Override
    public Observable<HistoryState> translate(Observable<HistoryEvent> events) {
        return Observable.mergeArray(
            bindLoadHistory(events.ofType(HistoryEvent.LoadRequest.class)),
            bindDownloadActions(events.ofType(HistoryEvent.PrintRequest.class))
        )
            .onErrorReturn(it -> toErrorState(it));
    }

    public final Observable<HistoryState> bindDownloadActions(Observable<HistoryEvent.PrintRequest> events) {
        // flatMap runs requests concurrently, so the loading flags of overlapping requests can
        // interleave.
        return events.flatMap(action ->
            addLoading(fetchPrintOrder(action))
        );
    }

    private Observable<HistoryState> fetchPrintOrder(HistoryEvent.PrintRequest action) {
        Config repository = getTicketRepository();
        History history = action.getHistory();
        String orderId = history == null ? null : history.getOrderId();
        // A null history or order id throws here inside the flatMap mapper, which RxJava turns
        // into an error that reaches toErrorState.
        Objects.requireNonNull(orderId);
        return repository.getPrintOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(it -> toDownloadState(action, it));
    }

    private Observable<HistoryState> toDownloadState(HistoryEvent.PrintRequest action, InputStream it) {
        // The stream is handed on unread inside the state, together with its history entry.
        return Observable.<HistoryState>just(new HistoryState.HistoryInputState(it, action.getHistory()));
    }

    public final Observable<HistoryState> bindLoadHistory(Observable<HistoryEvent.LoadRequest> events) {
        return events.flatMap(loadEvent ->
            addLoading(loadHistory())
        );
    }

    private Observable<HistoryState> loadHistory() {
        return getTicketRepository().getHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(s -> filterHistory(s));
    }

    // Keeps only the entries that belong to the configured network.
    private Observable<HistoryState> filterHistory(List<History> s) {
        ArrayList<History> filteredHistory = new ArrayList<>();
        // For example, given three entries where the first and third carry the configured network
        // id, the state holds those two in their original order; Objects.equals also matches when
        // both ids are null.
        for (History item : s) {
            if (Objects.equals(item.getNetworkId(), AppConfig.getNetworkIdString())) {
                filteredHistory.add(item);
            }
        }
        return Observable.<HistoryState>just(new HistoryState.HistoryListState(filteredHistory));
    }

    // Emits a loading state before the source and clears it once the source completes.
    public final Observable<HistoryState> addLoading(Observable<HistoryState> source) {
        return source
            .startWith(new HistoryState.BooleanState(true))
            .concatWith(Observable.just(new HistoryState.BooleanState(false)));
    }

    private HistoryState toErrorState(Throwable it) {
        Logger.logError(it);
        // An invalid auth token yields a TitleState and any other error a MessageState; both carry
        // the same message text from getErrorMessage.
        if (AppUtilsKt.isAuthTokenInvalid(it)) {
            Context context = App.getAppContext();
            return new HistoryState.TitleState(RxUtilsKt.getErrorMessage(it, context));
        } else {
            Context context = App.getAppContext();
            return new HistoryState.MessageState(RxUtilsKt.getErrorMessage(it, context));
        }
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }
}
