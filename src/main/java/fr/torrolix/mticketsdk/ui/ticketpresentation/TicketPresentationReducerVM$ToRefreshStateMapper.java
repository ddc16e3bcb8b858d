/*
 * Maps a Refresh action to a new Refresh state without reading anything from the action; the
 * shared INSTANCE holds no state.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$ToRefreshStateMapper<T, R> implements Function<TicketQrAction.Refresh, TicketQrState.Refresh> {
    public static final TicketPresentationReducerVM$ToRefreshStateMapper INSTANCE = new TicketPresentationReducerVM$ToRefreshStateMapper<>();

    @Override
    public final TicketQrState.Refresh apply(TicketQrAction.Refresh refresh) {
        // Rejects a null action before building the state.
        Intrinsics.checkParameterIsNotNull(refresh, "it");
        return new TicketQrState.Refresh();
    }
}
