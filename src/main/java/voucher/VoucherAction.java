package voucher;

/**
 * What the voucher screen asks of VoucherTranslator.
 */
public abstract class VoucherAction {

    /**
     * The private constructor keeps the actions to the classes nested here.
     */
    private VoucherAction() {
    }

    /** Redeem this gift code for the signed-in account. */
    public static final class Redeem extends VoucherAction {
        private final String code;

        public Redeem(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
