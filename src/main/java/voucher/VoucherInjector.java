package voucher;

import fr.torrolix.grandlac.ui.voucher.VoucherTranslator;

import account.Config;

public final class VoucherInjector {
    /**
     * Assigns the config straight to the translator's field, as the other Config injectors do;
     * VoucherTranslator redeems vouchers through it.
     */
    public static void injectConfig(VoucherTranslator translator, Config ticketRepository) {
        // A later call replaces the config set by an earlier one on the same translator.
        translator.ticketRepository = ticketRepository;
    }
}
