/*
 * Turns a loaded background image into a one-item state observable, choosing the state from the
 * action that requested the load.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import app.image.Image;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$BackgroundResultMapper<T, R> implements Function<Image, Observable<? extends TicketQrState>> {
    /**
     * Kept per request so the expiry check reflects the action that triggered this particular
     * load, not a later one.
     */
    public final TicketQrAction.LoadBackground action;

    public TicketPresentationReducerVM$BackgroundResultMapper(TicketQrAction.LoadBackground loadBackground) {
        this.action = loadBackground;
    }

    @Override
    public final Observable<? extends TicketQrState> apply(Image image) {
        Observable<? extends TicketQrState> observable;
        Intrinsics.checkParameterIsNotNull(image, "it");
        // Expired actions yield BackgroundExpired and all others yield Background; both carry the
        // same image, so only the state type differs.
        if (this.action.isExpired()) {
            observable = Observable.just(new TicketQrState.BackgroundExpired(image));
            Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.just(TicketPr\u2026.OnBackgroundExpired(it))");
        } else {
            observable = Observable.just(new TicketQrState.Background(image));
            Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.just(TicketPr\u2026onState.OnBackground(it))");
        }
        return observable;
    }
}
