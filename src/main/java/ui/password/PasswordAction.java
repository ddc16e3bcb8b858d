/*
 * Defines the action type for PasswordFragment; ChangeRequest carries the email plus the current
 * and new passwords that a password change needs.
 */
package ui.password;

import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class PasswordAction {

    public static final class ChangeRequest extends PasswordAction {
        public final String email;         // récupéré via Arguments
        public final String currentPassword;
        public final String newPassword;

        /**
         * Each argument goes through requireNonNull, so a null fails at once with a
         * NullPointerException naming that field; empty strings are accepted unchanged.
         */
        public ChangeRequest(@NonNull String email,
                             @NonNull String currentPassword,
                             @NonNull String newPassword) {
            this.email = Objects.requireNonNull(email, "email");
            this.currentPassword = Objects.requireNonNull(currentPassword, "currentPassword");
            this.newPassword = Objects.requireNonNull(newPassword, "newPassword");
        }

        public String getEmail() {
            return email;
        }

        public String getCurrentPassword() {
            return currentPassword;
        }

        public String getNewPassword() { return newPassword; }
    }
}
