/*
 * Converts an error reaching the reducer into an Error state carrying that throwable, so observers
 * of state receive the failure as a value; one shared INSTANCE is used.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrState;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$ErrorStateMapper<T, R> implements Function<Throwable, TicketQrState> {
    public static final TicketPresentationReducerVM$ErrorStateMapper INSTANCE = new TicketPresentationReducerVM$ErrorStateMapper<>();

    @Override
    public final TicketQrState.Error apply(Throwable th) {
        Intrinsics.checkParameterIsNotNull(th, "it");
        return new TicketQrState.Error(th);
    }
}
