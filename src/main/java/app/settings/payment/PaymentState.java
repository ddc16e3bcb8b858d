/*
 * Models the payment screen's state as immutable subclasses. NetworkSelected holds only a chosen
 * network configuration. CardSelected pairs that configuration with a chosen card. Each field is
 * public final, set once in the constructor, and its getter returns that same reference.
 */
package app.settings.payment;

import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

/**
 * Payment UI state
 */
public abstract class PaymentState {

    public PaymentState() {
    }

    public static final class NetworkSelected extends PaymentState {

        public final NetworkConfig config;

        public NetworkSelected(NetworkConfig config) {
            super();
            this.config = config;
        }

        public final NetworkConfig getConfig() {
            return config;
        }
    }

    /**
     * Carries the config as well as the card, so a consumer can read the network from either state
     * without tracking the previous one.
     */
    public static final class CardSelected extends PaymentState {

        public final NetworkConfig config;
        public final Card card;

        public CardSelected(NetworkConfig config, Card card) {
            super();
            this.card = card;
            this.config = config;
        }

        public final Card getCard() {
            return card;
        }

        public final NetworkConfig getConfig() {
            return config;
        }
    }
}
