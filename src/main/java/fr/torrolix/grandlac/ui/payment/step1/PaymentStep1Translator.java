package fr.torrolix.grandlac.ui.payment.step1;

import app.di.AppComponent;
import app.payment2.PaymentStepBase;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;

/**
 * Checkout step 1 (the fields each basket line needs): PaymentStep1Fragment keeps the values in the
 * session order itself, so, like steps 2 and 3, this translator answers no action.
 */
public final class PaymentStep1Translator extends BaseTranslator<Object, PaymentStepBase> {

    @Override
    public void inject(AppComponent component) {
    }

    @Override
    public Observable<PaymentStepBase> translate(Observable<Object> actions) {
        // Completes at once without emitting, so no state ever comes from here.
        return Observable.empty();
    }
}
