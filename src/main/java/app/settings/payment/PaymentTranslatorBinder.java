/*
 * Injects the given Cache into the translator's paymentRepository field, so it must run before the
 * translator uses that repository.
 */
package app.settings.payment;

import androidx.annotation.NonNull;

import fr.torrolix.grandlac.ui.settings.payment.SettingsPaymentTranslator;

import account.Cache;

public final class  PaymentTranslatorBinder {
    public static void bindController(@NonNull SettingsPaymentTranslator translator,  @NonNull Cache paymentRepository) {
        translator.paymentRepository = paymentRepository;
    }
}
