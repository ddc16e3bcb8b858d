/*
 * States the translator emits for the payment step screen to render. Each subclass carries at most
 * one final value, and the screen dispatches on the concrete type with instanceof.
 */
package payment.ui;

import fr.torrolix.ticket.common.model.payment.Card;

import java.util.List;

public abstract class PaymentUiState {
    public PaymentUiState() {}

    public static final class ShowMessage extends PaymentUiState {
        public final String message;

        public ShowMessage(String message) {
            super();
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }
    }

    /**
     * true makes the screen show its loading state; false ends it.
     */
    public static final class SaveCardChoice extends PaymentUiState {
        public final boolean saveCard;

        public SaveCardChoice(boolean saveCard) {
            super();
            this.saveCard = saveCard;
        }

        public final boolean getSaveCard() {
            return saveCard;
        }
    }

    /**
     * Carries nothing; rendering it finishes the payment through StepNavigation with the stored
     * fragment manager.
     */
    public static final class ShowPaymentSheet extends PaymentUiState {
        public ShowPaymentSheet() {
            super();
        }
    }

    /**
     * link becomes the input string for the payment contract launcher, whose result decides
     * between finishing and going back.
     */
    public static final class OpenLink extends PaymentUiState {
        public final String link;

        public OpenLink(String link) {
            super();
            this.link = link;
        }

        public final String getLink() {
            return link;
        }
    }

    public static final class ShowSaveCardDialog extends PaymentUiState {
        public ShowSaveCardDialog() {
            super();
        }
    }

    /**
     * The screen adds one extra row after these cards for entering another card.
     */
    public static final class ShowCards extends PaymentUiState {
        public final List<Card> cards;

        public ShowCards(List<Card> cards) {
            super();
            this.cards = cards;
        }

        public final List<Card> getCards() {
            return cards;
        }
    }

    /**
     * The screen shows the throwable's message and then backs out of the screen.
     */
    public static final class ShowError extends PaymentUiState {
        public final Throwable error;

        public ShowError(Throwable error) {
            super();
            this.error = error;
        }

        public final Throwable getError() {
            return error;
        }
    }
}
