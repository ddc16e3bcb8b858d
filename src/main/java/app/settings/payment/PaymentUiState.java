/*
 * Defines the closed set of screen states that SettingsPaymentFragment.render reacts to: a loading
 * flag, a list of cards to show, or a message. The private constructor means only the nested
 * classes here can extend it. An Alert message is shown and then the screen closes, while a Notice
 * message is shown and the screen stays open.
 */
package app.settings.payment;

import androidx.annotation.NonNull;

import fr.torrolix.ticket.common.model.payment.Card;

import java.util.List;

public abstract class PaymentUiState {

    private PaymentUiState() {
    }

    public static final class Loading extends PaymentUiState {
        /**
         * True asks render to show the loading indicator, and false asks it to hide it.
         */
        private final boolean loading;

        public Loading(boolean loading) {
            this.loading = loading;
        }

        public boolean getLoading() {
            return loading;
        }
    }

    public static final class Cards extends PaymentUiState {
        /**
         * Stored as given without a copy, so the fragment sees any later change to this list.
         */
        private final List<Card> cards;

        public Cards(@NonNull List<Card> cards) {
            this.cards = cards;
        }

        public List<Card> getCards() {
            return cards;
        }
    }

    public static final class Alert extends PaymentUiState {
        private final String message;

        public Alert(String str) {
            this.message = str;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class Notice extends PaymentUiState {
        private final String message;

        public Notice(String str) {
            this.message = str;
        }

        public String getMessage() {
            return message;
        }
    }
}
