package fr.torrolix.ticket.common.model.origindestination;

/**
 * A trip between two stops: the trip offered in the shop (ODReservableTrip) or the one a ticket
 * was bought for (ODPaidTrip). getStart and getEnd are the same stops as getOrigin and
 * getDestination.
 */
public abstract class ODBaseTrip {

    public abstract ODStation getOrigin();

    public abstract ODStation getDestination();

    /**
     * Final, so getStart and getEnd always agree with whatever getOrigin and getDestination a
     * subclass returns.
     */
    public final ODStation getStart() {
        return getOrigin();
    }

    public final ODStation getEnd() {
        return getDestination();
    }
}
