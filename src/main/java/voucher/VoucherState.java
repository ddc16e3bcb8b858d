package voucher;

import fr.torrolix.ticket.service.model.VoucherBody;

/**
 * What VoucherTranslator answers to the voucher screen.
 */
public abstract class VoucherState {

    /**
     * The private constructor keeps the states to the three classes nested here.
     */
    private VoucherState() {
    }

    /** A redemption started (true) or ended (false). */
    public static final class OnLoading extends VoucherState {
        private final boolean loading;

        /**
         * Sent as a pair: true when a redemption starts, false when it ends, which lets the screen
         * turn the button back on.
         */
        public OnLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    /** The code was accepted: its gift went to the account (the body names the network and order). */
    public static final class Redeemed extends VoucherState {
        private final VoucherBody voucher;

        public Redeemed(VoucherBody voucher) {
            this.voucher = voucher;
        }

        public VoucherBody getVoucher() {
            return voucher;
        }
    }

    /** The code was refused (unknown or already used) or the call failed: the message to show. */
    public static final class Refused extends VoucherState {
        private final String message;

        /**
         * The message may be null; the screen then shows its generic error.
         */
        public Refused(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
