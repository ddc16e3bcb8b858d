package itinerary;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.List;

/**
 * What ItinerationTranslator answers to the origin-destination screen.
 */
public abstract class ItinerationUIModel {

    /**
     * Private: only the nested answers can extend it, so a render can handle every kind.
     */
    private ItinerationUIModel() {
    }

    /** The departure stations of the network. */
    public static final class Departures extends ItinerationUIModel {
        private final List<ODStation> stations;

        /**
         * Stored as given, not copied: later changes to the caller's list show through
         * getStations.
         */
        public Departures(List<ODStation> stations) {
            this.stations = stations;
        }

        public List<ODStation> getStations() {
            return stations;
        }
    }

    /** The arrivals reachable from the requested departure. */
    public static final class Arrivals extends ItinerationUIModel {
        private final List<ODStation> arrivals;

        /**
         * Not copied either; the screen sees the list the translator built.
         */
        public Arrivals(List<ODStation> arrivals) {
            this.arrivals = arrivals;
        }

        public List<ODStation> getArrivals() {
            return arrivals;
        }
    }

    /** The products of the requested trip. */
    public static final class Products extends ItinerationUIModel {
        private final List<ProductType> products;

        /**
         * Same here: the products list is kept by reference.
         */
        public Products(List<ProductType> products) {
            this.products = products;
        }

        public List<ProductType> getProducts() {
            return products;
        }
    }

    /** A request started (true) or ended (false). */
    public static final class OnLoading extends ItinerationUIModel {
        private final boolean loading;

        public OnLoading(boolean loading) {
            // Each request sends true first and false when it ends; the screen should stay in step
            // with both.
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    /** A product request failed; the screen stays usable. */
    public static final class OnError extends ItinerationUIModel {
        private final Throwable throwable;

        /**
         * The raw error, for the screen to turn into text; ErrorMessage carries ready text
         * instead.
         */
        public OnError(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    /** A station request failed: the message to show. */
    public static final class ErrorMessage extends ItinerationUIModel {
        private final String message;

        /**
         * Text already prepared for display; it is shown as is.
         */
        public ErrorMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
