/*
 * States the phone screen renders: Loading shows or hides the progress indicator, Message carries
 * error text, and Success asks for the success dialog.
 */
package app.ui.phone;

import fr.torrolix.ticket.common.model.User;

public abstract class PhoneModificationUi {

    public PhoneModificationUi() {
        super();
    }

    public static final class Loading extends PhoneModificationUi {
        /**
         * True shows the loading indicator; false hides it.
         */
        public final boolean loading;

        public Loading(boolean loading) {
            super();
            this.loading = loading;
        }

        public final boolean isLoading() {
            return loading;
        }
    }

    public static final class Success extends PhoneModificationUi {

        // The user is accepted but not kept.
        public Success(User user) {
            super();
        }
    }

    public static final class Message extends PhoneModificationUi {
        /**
         * Passed to showError after render has called finishLoading.
         */
        public final String message;

        public Message(String message) {
            super();
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }
    }
}
