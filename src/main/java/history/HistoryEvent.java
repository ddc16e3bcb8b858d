package history;

import fr.torrolix.ticket.service.model.History;

/**
 * Events of the purchase history screen.
 */
public abstract class HistoryEvent {

    /** Loads the orders of the signed-in user. */
    public static final class LoadRequest extends HistoryEvent {
    }

    /** Fetches the printable receipt of one order. */
    public static final class PrintRequest extends HistoryEvent {
        /**
         * The order whose receipt is fetched; nothing checks it for null.
         */
        private final History history;

        public PrintRequest(History history) {
            this.history = history;
        }

        /**
         * Read by whoever handles the request to know which order to print.
         */
        public History getHistory() {
            return history;
        }
    }
}
