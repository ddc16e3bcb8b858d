/*
 * Models the states the reset-password fragment renders: a loading toggle, an error message and a
 * sent confirmation. render matches them by instanceof, so a new subclass needs a branch there or
 * it is ignored.
 */
package app.resetpassword;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResetUiState {
    public ResetUiState() {
    }

    public ResetUiState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class PasswordSent extends ResetUiState {
        /**
         * A single shared instance is enough because this state carries no data.
         */
        public static final PasswordSent INSTANCE = new PasswordSent();

        public PasswordSent() {
            super(null);
        }
    }

    public static final class Loading extends ResetUiState {
        public final boolean visible;

        public Loading(boolean visible) {
            super(null);
            this.visible = visible;
        }

        public final boolean getVisible() {
            return visible;
        }
    }

    public static final class Error extends ResetUiState {
        public final String message;

        public Error(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }
    }

}
