package privacymodel;

/**
 * States of the privacy policy screen.
 */
public abstract class PrivacyState {

    /** true shows the loading indicator, false finishes it. */
    public static final class OnLoading extends PrivacyState {
        private final boolean loading;

        public OnLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    /** The policy text (HTML) to show. */
    public static final class OnPrivacy extends PrivacyState {
        private final String privacy;

        public OnPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getPrivacy() {
            return privacy;
        }
    }

    /** A readable error message. */
    public static final class Error extends PrivacyState {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
