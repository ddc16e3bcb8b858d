/*
 * Hands QRValidationTranslator its ticketRepository: the given Config, written straight into the
 * translator's field.
 */
package qrvalidation;

import fr.torrolix.grandlac.ui.qrvalidation.QRValidationTranslator;

import account.Config;

public final class QrValidationInjector {
    public static void injectConfig(QRValidationTranslator translator, Config ticketRepository) {
        translator.ticketRepository = ticketRepository;
    }
}
