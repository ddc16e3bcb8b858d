package app.settings.email;

/**
 * What the change-e-mail screen (EmailModificationFragment) shows, as its translator and error
 * mapper tell it.
 */
public abstract class EmailModificationUi {

    /**
     * Private, so only the five nested classes can extend it, and a screen can handle every case
     * by instanceof over them.
     */
    private EmailModificationUi() {
    }

    /** The progress indicator on or off. */
    public static final class UiLoading extends EmailModificationUi {
        private final boolean loading;

        public UiLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean getLoading() {
            return loading;
        }
    }

    /** The address was changed: the screen closes. */
    public static final class UiClose extends EmailModificationUi {
    }

    /** Another failure, with the message to show (may be null). */
    public static final class UiInfo extends EmailModificationUi {
        private final String message;

        public UiInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The new address belongs to another account. */
    public static final class UiEmailInUse extends EmailModificationUi {
    }

    /** The current password typed is wrong. */
    public static final class UiPasswordWrong extends EmailModificationUi {
    }
}
