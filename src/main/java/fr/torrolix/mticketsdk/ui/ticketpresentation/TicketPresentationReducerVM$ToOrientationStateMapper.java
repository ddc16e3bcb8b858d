/*
 * Maps an Orientation action to an Orientation state, copying only the isLandscape flag; one
 * stateless INSTANCE is shared.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM$ToOrientationStateMapper<T, R> implements Function<TicketQrAction.Orientation, TicketQrState.Orientation> {
    public static final TicketPresentationReducerVM$ToOrientationStateMapper INSTANCE = new TicketPresentationReducerVM$ToOrientationStateMapper<>();

    @Override
    public final TicketQrState.Orientation apply(TicketQrAction.Orientation orientation) {
        Intrinsics.checkParameterIsNotNull(orientation, "it");
        // For example, an action reporting landscape yields a state built with true, and a
        // portrait one yields false.
        return new TicketQrState.Orientation(orientation.isLandscape());
    }
}
