package itinerary;

import fr.torrolix.ticket.common.model.origindestination.ODStation;

/**
 * What the origin-destination screen asks of ItinerationTranslator: the departure stations (first
 * load or refresh), the arrivals reachable from a departure, the products of a trip.
 */
public abstract class ItinerationAction {

    /**
     * Private: only the nested classes can extend it, so the set of actions is closed.
     */
    private ItinerationAction() {
    }

    /** The departure stations, on the first load of the screen. */
    public static final class DeparturesRequested extends ItinerationAction {
    }

    /** The departure stations again, when a tap finds none loaded. */
    public static final class RefreshDepartures extends ItinerationAction {
    }

    /** The arrivals reachable from this departure (not null). */
    public static final class ArrivalsRequested extends ItinerationAction {
        private final ODStation departure;

        /**
         * The caller must pass a non-null departure; it is stored without a check.
         */
        public ArrivalsRequested(ODStation departure) {
            this.departure = departure;
        }

        public ODStation getDeparture() {
            return departure;
        }
    }

    /** The products of the trip from departure to arrival. */
    public static final class ProductsRequested extends ItinerationAction {
        private final ODStation departure;
        private final ODStation arrival;

        /**
         * Both stations are stored as given; the pair names one trip.
         */
        public ProductsRequested(ODStation departure, ODStation arrival) {
            this.departure = departure;
            this.arrival = arrival;
        }

        public ODStation getDeparture() {
            return departure;
        }

        public ODStation getArrival() {
            return arrival;
        }
    }
}
