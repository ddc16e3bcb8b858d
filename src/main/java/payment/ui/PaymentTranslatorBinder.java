/*
 * Injects the given cache into the translator by assigning its paymentRepository field directly.
 */
package payment.ui;

import account.Cache;

import fr.torrolix.grandlac.ui.payment.step4.PaymentStep4Translator;

public final class PaymentTranslatorBinder {
    public static void bindTranslator(PaymentStep4Translator translator, Cache paymentRepository) {
        translator.paymentRepository = paymentRepository;
    }
}
