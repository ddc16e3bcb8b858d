package qrvalidationmodel;

import fr.torrolix.ticket.common.model.Ticket;

/**
 * States of the QR validation screen.
 */
public abstract class QRValidationState {

    /** The ticket the scanned token validated. */
    public static final class Valid extends QRValidationState {
        private final Ticket ticket;

        public Valid(Ticket ticket) {
            this.ticket = ticket;
        }

        public Ticket getTicket() {
            return ticket;
        }
    }

    /** A refusal with a readable message. */
    public static final class ErrorMessage extends QRValidationState {
        private final String message;

        public ErrorMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** A failure with no message to show. */
    public static final class ErrorThrowable extends QRValidationState {
        private final Throwable throwable;

        public ErrorThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
