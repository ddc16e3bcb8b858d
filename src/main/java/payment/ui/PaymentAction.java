/*
 * User intents that the payment step screen passes to its translator through addAction: open the
 * card form, or advance to the next step.
 */
package payment.ui;

public abstract class PaymentAction {
    public PaymentAction() {}

    public static final class OpenCardForm extends PaymentAction {
        public OpenCardForm() {
            super();
        }
    }

    public static final class GoToNextStep extends PaymentAction {
        public GoToNextStep() {
            super();
        }
    }
}
