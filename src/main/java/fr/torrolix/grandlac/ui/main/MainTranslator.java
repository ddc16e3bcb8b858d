package fr.torrolix.grandlac.ui.main;

import java.util.List;

import account.Config;
import account.Session;

import app.di.AppComponent;
import app.session.AppConfig;
import app.state.DocumentState;
import app.state.ScreenState;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.Document;
import fr.torrolix.ticket.common.model.DocumentStatus;
import fr.torrolix.ticket.common.model.UserDocument;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

/**
 * MainActivity's translator: the status of the user's proof documents for the drawer's badge.
 * Loading (the drawer opened) loads the network's products, whose shop items carry the documents
 * they need with the user's copy of each, and answers Loaded with the most urgent status among
 * them (the lowest priority number: INVALID or EXPIRED before VALID before PENDING), EMPTY when
 * the user has none. A failed load answers Empty, which leaves the badge as it is. Idle (the
 * sign-out) ends the session and answers Closed.
 */
public final class MainTranslator extends BaseTranslator<ScreenState, DocumentState> {

    /**
     * Set through injectMain in inject; translate needs them set first.
     */
    public Config config;
    public Session session;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectMain(this);
    }

    @Override
    public Observable<DocumentState> translate(Observable<ScreenState> actions) {
        // Through flatMap, a new Loading runs alongside one still pending, and results arrive in
        // completion order.
        return Observable.mergeArray(
                actions.ofType(ScreenState.Loading.class).flatMap(it -> loadDocumentStatus()),
                actions.ofType(ScreenState.Idle.class).flatMap(it -> signOut())
        );
    }

    /** Ends the session (the sign-in and the backend's); Closed once it is done, or failed. */
    public final Observable<DocumentState> signOut() {
        // A failed logout is logged and still answers Closed, so the screen always reaches the
        // signed-out state.
        return session.logout()
                .andThen(Observable.just((DocumentState) DocumentState.Closed.INSTANCE))
                .onErrorReturn(error -> {
                    Logger.logError(error);
                    return DocumentState.Closed.INSTANCE;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<DocumentState> loadDocumentStatus() {
        // The products load on the io scheduler; the state is delivered on the main thread for the
        // drawer.
        return config.getProductTypes(AppConfig.getNetworkIdString())
                .subscribeOn(Schedulers.io())
                .map(types -> (DocumentState) new DocumentState.Loaded(mostUrgentStatus(types)))
                .onErrorReturn(error -> {
                    Logger.logError(error);
                    return DocumentState.Empty.INSTANCE;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The status of the user's documents that needs attention first; EMPTY when there is none. */
    public static DocumentStatus mostUrgentStatus(List<ProductType> types) {
        // Example: user statuses PENDING, VALID and EXPIRED give EXPIRED; no user status at all
        // leaves EMPTY.
        DocumentStatus result = DocumentStatus.EMPTY;
        if (types == null) {
            return result;
        }
        for (ProductType type : types) {
            List<ShopItem> items = type.getShopItems();
            if (items == null) {
                continue;
            }
            for (ShopItem item : items) {
                List<Document> documents = item.getDocuments();
                if (documents == null) {
                    continue;
                }
                for (Document document : documents) {
                    UserDocument userDocument = document.getUserDocument();
                    // A document with no user copy, or a copy without a status, does not count.
                    DocumentStatus status = userDocument == null ? null : userDocument.getStatus();
                    // The comparison is strict, so on equal priority the first status met is kept.
                    if (status != null && status.isPriorityLowerThan(result)) {
                        result = status;
                    }
                }
            }
        }
        return result;
    }
}
