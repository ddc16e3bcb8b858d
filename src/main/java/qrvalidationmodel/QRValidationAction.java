package qrvalidationmodel;

/**
 * Actions of the QR validation screen.
 */
public abstract class QRValidationAction {

    /** Validates with the token read from a scanned QR code, for a network and a validation type. */
    public static final class Valid extends QRValidationAction {
        private final String token;
        private final String networkId;
        private final String validationType;

        public Valid(String token, String networkId, String validationType) {
            this.token = token;
            this.networkId = networkId;
            this.validationType = validationType;
        }

        public String getToken() {
            return token;
        }

        public String getNetworkId() {
            return networkId;
        }

        public String getValidationType() {
            return validationType;
        }
    }
}
