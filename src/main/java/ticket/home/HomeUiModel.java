/*
 * Describes the states the home screen can show, one nested subclass per state, each holding only
 * what that state displays. Subclasses call the marker constructor with null, which just delegates
 * to the no-argument one. Constructors that take a ticket or a list reject null, while the error
 * and message fields accept it.
 */
package ticket.home;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.products.ProductType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class HomeUiModel {

    public HomeUiModel() {
    }

    public HomeUiModel(DefaultConstructorMarker marker) {
        this();
    }

    public static final class OnLoading extends HomeUiModel {

        public final boolean enabled;

        public OnLoading(boolean enabled) {
            super(null);
            this.enabled = enabled;
        }

        public final boolean getEnabled() {
            return this.enabled;
        }
    }

    public static final class ErrorState extends HomeUiModel {

        /**
         * May be null, because the constructor does not check it.
         */
        public final Throwable error;

        public ErrorState(Throwable error) {
            super(null);
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }
    }

    public static final class ProductsLoaded extends HomeUiModel {

        public final List<ProductType> products;

        public ProductsLoaded(List<ProductType> products) {
            super(null);
            Intrinsics.checkNotNullParameter(products, "products");
            this.products = products;
        }

        public final List<ProductType> getProducts() {
            return this.products;
        }
    }

    public static final class TicketValidated extends HomeUiModel {

        public final Ticket ticket;

        public TicketValidated(Ticket ticket) {
            super(null);
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    /**
     * No constructor sets this ticket, so it is null until assigned directly.
     */
    public static final class Pending extends HomeUiModel {

        public Ticket ticket;

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    public static final class TicketUiModel extends HomeUiModel {

        public TicketUiModel(Ticket ticket) {
            super(null);
            Intrinsics.checkNotNullParameter(ticket, "ticket");
        }
    }

    public static final class WalletLoaded extends HomeUiModel {

        public final List<Ticket> expired;
        public final List<Ticket> inUse;
        public final List<Ticket> toUse;

        /**
         * Arguments come in the order toUse, inUse, expired, the reverse of the field
         * declarations. Swapping two lists would still compile but would put tickets in the wrong
         * group.
         */
        public WalletLoaded(List<Ticket> toUse, List<Ticket> inUse, List<Ticket> expired) {
            super(null);
            Intrinsics.checkNotNullParameter(toUse, "toUse");
            Intrinsics.checkNotNullParameter(inUse, "inUse");
            Intrinsics.checkNotNullParameter(expired, "expired");
            this.toUse = toUse;
            this.inUse = inUse;
            this.expired = expired;
        }

        public final List<Ticket> getExpired() {
            return this.expired;
        }

        public final List<Ticket> getInUse() {
            return this.inUse;
        }

        public final List<Ticket> getToUse() {
            return this.toUse;
        }
    }

    /**
     * ErrorUiMessage and ErrorMessage both hold a nullable text and differ only in type.
     */
    public static final class ErrorUiMessage extends HomeUiModel {

        public final String message;

        public ErrorUiMessage(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class ErrorMessage extends HomeUiModel {

        public final String message;

        public ErrorMessage(String message) {
            super(null);
            this.message = message;
        }

        // The message falls back to null when bit 1 of mask is set
        public ErrorMessage(String str, int mask, DefaultConstructorMarker marker) {
            // Example: mask 1 discards str and yields a null message, while mask 0 keeps str.
            this((mask & 1) != 0 ? null : str);
        }

        public ErrorMessage() {
            // Builds an ErrorMessage whose message is null.
            this(null, 1, null);
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
