/*
 * Checks login input and returns a message for the first failed rule, or null when the value
 * passes; isValid is true only when both email and password return null.
 */
package login;

import android.content.Context;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.Intrinsics;

import app.util3.NameValidator;

public final class LoginValidator {
    public static final LoginValidator INSTANCE = new LoginValidator();

    public final String validateEmail(Context context, String email) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Format is checked before domain, and both failures give the same message, so the user
        // cannot tell them apart.
        if (!NameValidator.isValidEmail(email)) {
            return context.getString(R.string.common_alert_email_check);
        }
        if (!NameValidator.isEmailDomainValid(email)) {
            return context.getString(R.string.common_alert_email_check);
        }
        return null;
    }

    public final String validatePassword(Context context, String password) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only emptiness is checked; callers pass trimmed text, so a password of spaces reaches
        // here as empty.
        if (password == null || password.length() == 0) {
            return context.getString(R.string.text_empty_current_password);
        }
        return null;
    }

    public final boolean isValid(Context context, String email, String password) {
        Intrinsics.checkNotNullParameter(context, "context");
        return validateEmail(context, email) == null && validatePassword(context, password) == null;
    }
}
