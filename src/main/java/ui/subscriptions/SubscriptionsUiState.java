/*
 * Models what the subscriptions screen can show: a loaded list, an error, a warning or a progress
 * flag, each a subclass that SubscriptionsFragment.render checks by type.
 */
package ui.subscriptions;

import fr.torrolix.ticket.common.model.payment.Subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class SubscriptionsUiState {
    public SubscriptionsUiState() {
    }

    public SubscriptionsUiState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Loaded extends SubscriptionsUiState {
        public final List<Subscription> subscriptions;

        public Loaded(List<Subscription> subscriptions) {
            super(null);
            // Rejects a null list, so render always receives a list here, though it may be empty
            // and then shows the empty-state panel.
            Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
            this.subscriptions = subscriptions;
        }

        public final List<Subscription> getSubscriptions() {
            return this.subscriptions;
        }
    }

    public static final class Error extends SubscriptionsUiState {
        public final String message;

        /**
         * The message is not checked and may be null.
         */
        public Error(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class Warning extends SubscriptionsUiState {
        public final String message;

        public Warning(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class Progress extends SubscriptionsUiState {
        public final boolean refreshing;

        /**
         * True while a refresh runs; render shows the loading indicator for true and hides it for
         * false.
         */
        public Progress(boolean refreshing) {
            super(null);
            this.refreshing = refreshing;
        }

        public final boolean isRefreshing() {
            return this.refreshing;
        }
    }
}
