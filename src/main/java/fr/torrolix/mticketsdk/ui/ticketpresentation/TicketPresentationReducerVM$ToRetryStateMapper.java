/*
 * Maps a Retry action to a new, empty Retry state, ignoring the action's content; one stateless
 * INSTANCE serves every call.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$ToRetryStateMapper<T, R> implements Function<TicketQrAction.Retry, TicketQrState.Retry> {
    public static final TicketPresentationReducerVM$ToRetryStateMapper INSTANCE = new TicketPresentationReducerVM$ToRetryStateMapper<>();

    @Override
    public final TicketQrState.Retry apply(TicketQrAction.Retry retry) {
        Intrinsics.checkParameterIsNotNull(retry, "it");
        return new TicketQrState.Retry();
    }
}
