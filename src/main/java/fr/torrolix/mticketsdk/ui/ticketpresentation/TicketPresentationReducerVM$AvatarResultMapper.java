/*
 * Turns a loaded avatar image into a one-item observable of AvatarLoaded, for use with
 * flatMapObservable on an image load; one stateless INSTANCE is reused.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrState;

import app.image.Image;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$AvatarResultMapper<T, R> implements Function<Image, Observable<? extends TicketQrState>> {
    public static final TicketPresentationReducerVM$AvatarResultMapper INSTANCE = new TicketPresentationReducerVM$AvatarResultMapper<>();

    @Override
    public final Observable<TicketQrState.AvatarLoaded> apply(Image image) {
        // A null image throws here and does not become a state.
        Intrinsics.checkParameterIsNotNull(image, "it");
        return Observable.just(new TicketQrState.AvatarLoaded(image));
    }
}
