/*
 * Checks the email and password fields of a form and shows the outcome on a TextInputLayout. Each
 * validate method builds an error string in which "" means valid, and lets a boolean flag decide
 * whether or how it is shown through AppUtils. It returns true only when no error was found.
 * getEmailError holds the shared email rule used by validateEmail and validateEmailSimple, and
 * callers reach every check through the static companion instance.
 */
package form.validation;

import android.content.Context;

import app.util3.NameValidator;

import com.google.android.material.textfield.TextInputLayout;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.session.AppUtils;

import androidx.core.content.ContextCompat;

/**
 * Holds no state of its own; the checks live in the nested Validator reached through companion.
 */
public final class InputValidator {
    /**
     * Built through the marker constructor, which only delegates to the no-argument one, so this
     * is a plain Validator with no fields.
     */
    public static final Validator companion = new Validator(null);

    public static final class Validator {
        public Validator() {}

        
        public final boolean validateEmail(
                Context context,
                TextInputLayout textLayout,
                String s,
                String s1,
                boolean errorEmpty
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            String error = Intrinsics.areEqual(s1, s)
                    ? context.getString(R.string.common_alert_mail_in_use)
                    : getEmailError(context, s);
            // An error is shown only when errorEmpty is true and the error is non-empty. In every
            // other case, including errorEmpty false with an error present, the else branch shows
            // the valid message and the check icon.
            if (errorEmpty && !Intrinsics.areEqual(error, "")) {
                AppUtils.showErrorMessage(context, textLayout, error);
                if(textLayout != null) {
                    textLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                }
            } else {
                AppUtils.showValidMessage(context, textLayout, context.getString(
                        R.string.mailupdate_valid_email));
                if(textLayout != null) {
                    textLayout.setEndIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_valid));
                }
            }
            return Intrinsics.areEqual(error, "");
        }

        
        /**
         * Unlike validateEmail it has no in-use check and sets no end icon. When errorEmpty is
         * true the error goes to AppUtils.updateError even when it is "", so the layout is updated
         * on success too.
         */
        public final boolean validateEmailSimple(Context context, TextInputLayout textLayout, String s, boolean errorEmpty) {
            Intrinsics.checkNotNullParameter(context, "context");
            String error = getEmailError(context, s);
            if (errorEmpty) {
                AppUtils.updateError(textLayout, error);
            }
            return Intrinsics.areEqual(error, "");
        }

        
        /**
         * textLayout, s and s2 must be non-null here, unlike in validateEmail. When errorEmpty is
         * false no check runs at all and the method returns true whatever the inputs.
         */
        public final boolean validateEmailConfirmation(
                Context context,
                TextInputLayout textLayout,
                String s,
                String s2,
                String s1,
                boolean errorEmpty
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(textLayout, "textLayout");
            Intrinsics.checkNotNullParameter(s, "s");
            Intrinsics.checkNotNullParameter(s2, "s2");
            String error = "";
            if (errorEmpty) {
                if (!Intrinsics.areEqual(s, s2)
                        || !NameValidator.isNotEmpty(s)
                        || !NameValidator.isNotEmpty(s2)) {
                    error = context.getString(R.string.mailupdate_nonidentical_email);
                    Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026pdate_nonidentical_email)");
                    AppUtils.showErrorMessage(context, textLayout, error);
                    textLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                } else if (Intrinsics.areEqual(s1, s2)) {
                    error = context.getString(R.string.common_alert_mail_in_use);
                    Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026common_alert_mail_in_use)");
                    AppUtils.showErrorMessage(context, textLayout, error);
                    textLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                } else {
                    AppUtils.showValidMessage(context, textLayout, context.getString(
                            R.string.mailupdate_confirm_email));
                    textLayout.setEndIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_valid));
                }
            }
            return Intrinsics.areEqual(error, "");
        }

        /**
         * Empty and malformed input both yield common_alert_email_check, so callers cannot tell
         * them apart. "" is returned only when s is non-empty and passes
         * NameValidator.isValidEmail; context is not null-checked here.
         */
        public final String getEmailError(Context context, String s) {
            String error;
            if (!NameValidator.isNotEmpty(s)) {
                error = context.getString(R.string.common_alert_email_check);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026common_alert_email_check)");
            } else if (!NameValidator.isValidEmail(s)) {
                error = context.getString(R.string.common_alert_email_check);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026common_alert_email_check)");
            } else {
                error = "";
            }
            return error;
        }

        
        /**
         * Only emptiness is tested, so any non-empty password passes, and the layout is touched
         * only when errorEmpty is true.
         */
        public final boolean validateCurrentPassword(
                Context context,
                TextInputLayout textLayout,
                String password,
                boolean errorEmpty
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(password, "password");
            String errorToDisplay = "";
            if (!NameValidator.isNotEmpty(password)) {
                errorToDisplay = context.getString(R.string.text_empty_current_password);
                Intrinsics.checkNotNullExpressionValue(errorToDisplay, "context.getString(R.stri\u2026t_empty_current_password)");
            }
            if (errorEmpty) {
                AppUtils.updateError(textLayout, errorToDisplay);
            }
            return Intrinsics.areEqual(errorToDisplay, "")
                    && Intrinsics.areEqual("", "");
        }

        
        /**
         * The confirmation is looked at only after password passes NameValidator.isStrongPassword.
         * With a password that fails it, errorPw2 stays "", so a differing confirmation reports
         * nothing and only the weak-password error appears.
         */
        public final boolean validateNewPassword(
                Context context,
                TextInputLayout currentPwLayout,
                String password,
                TextInputLayout confirmPwLayout,
                String confirmPassword,
                boolean errorEmpty,
                boolean errorEmptyConfirm
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(password, "password");
            Intrinsics.checkNotNullParameter(confirmPassword, "confirmation");
            String errorPw;
            String errorPw2;
            if (!NameValidator.isStrongPassword(password)) {
                errorPw = context.getString(R.string.common_alert_pw_weak);
                Intrinsics.checkNotNullExpressionValue(errorPw, "context.getString(R.string.common_alert_pw_weak)");
                errorPw2 = "";
            } else if (!NameValidator.isNotEmpty(confirmPassword)
                        || !Intrinsics.areEqual(password, confirmPassword)) {
                    errorPw2 = context.getString(R.string.common_alert_pw_match);
                    Intrinsics.checkNotNullExpressionValue(errorPw2, "context.getString(R.string.common_alert_pw_match)");
                    errorPw = "";
            } else {
                errorPw = "";
                errorPw2 = "";
            }
            // The two flags act independently. errorPw goes to currentPwLayout and errorPw2 to
            // confirmPwLayout, each only when its own flag is true, while the return value
            // reflects both errors regardless of the flags.
            if (errorEmpty) {
                AppUtils.updateError(currentPwLayout, errorPw);
            }
            if (errorEmptyConfirm) {
                AppUtils.updateError(confirmPwLayout, errorPw2);
            }
            return Intrinsics.areEqual(errorPw, "") && Intrinsics.areEqual(errorPw2, "");
        }

        
        /**
         * Only equality is tested, so two empty strings match and return true; strength and
         * emptiness are left to the other password checks.
         */
        public final boolean validatePasswordMatch(
                Context context,
                String s,
                TextInputLayout textLayout,
                String s2,
                boolean errorEmpty
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(s, "password");
            Intrinsics.checkNotNullParameter(s2, "passwordConfirm");
            String errorToDisplay = "";
            if (!Intrinsics.areEqual(s, s2)) {
                errorToDisplay = context.getString(R.string.common_alert_pw_match);
                Intrinsics.checkNotNullExpressionValue(errorToDisplay, "context.getString(R.string.common_alert_pw_match)");
            }
            if (errorEmpty) {
                AppUtils.updateError(textLayout, errorToDisplay);
            }
            return Intrinsics.areEqual(errorToDisplay, "");
        }

        /**
         * Used by the companion field; the marker argument is ignored.
         */
        public Validator(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
