/*
 * Defines the states PasswordFragment renders. Progress switches the loading indicator, while
 * WrongPassword, UpdateFailed and Updated have no fields and only select which message is shown.
 */
package ui.password;

import androidx.annotation.Nullable;

public abstract class PasswordState {

    public static final class Progress extends PasswordState {
        public final boolean inProgress;

        public Progress(boolean isProgress) { this.inProgress = isProgress; }

        public boolean isInProgress() { return inProgress; }
    }

    public static final class WrongPassword extends PasswordState {
        public WrongPassword(@Nullable Throwable throwable) {}
    }

    public static final class UpdateFailed extends PasswordState {
    }
    public static final class Updated extends PasswordState {
    }
}
