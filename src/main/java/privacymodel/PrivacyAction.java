package privacymodel;

/**
 * Actions of the privacy policy screen.
 */
public abstract class PrivacyAction {

    /**
     * Asks for the privacy policy; policyType is what the text repository's getPrivacyPolicy takes
     * (the network id).
     */
    public static final class GetPrivacy extends PrivacyAction {
        private final String policyType;

        public GetPrivacy(String policyType) {
            this.policyType = policyType;
        }

        public String getPolicyType() {
            return policyType;
        }
    }
}
