/*
 * Maps an Idle action to a fresh Idle state; nothing in the action is read, and the stateless
 * INSTANCE is shared.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$ToIdleStateMapper<T, R> implements Function<TicketQrAction.Idle, TicketQrState.Idle> {
    public static final TicketPresentationReducerVM$ToIdleStateMapper INSTANCE = new TicketPresentationReducerVM$ToIdleStateMapper<>();

    @Override
    public final TicketQrState.Idle apply(TicketQrAction.Idle idle) {
        // Still rejects a null action before building the state.
        Intrinsics.checkParameterIsNotNull(idle, "it");
        return new TicketQrState.Idle();
    }
}
