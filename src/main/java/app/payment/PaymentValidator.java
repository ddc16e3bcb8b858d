/*
 * Form-field validators for payment input. Each one returns true only when the value passes, and
 * can optionally show the outcome on a TextInputLayout through AppUtils.updateError. Every check
 * first requires a value accepted by NameValidator.isNotEmpty and reports common_alert_mandatory
 * if it fails. The format checks then report common_error_payement_3x when the pattern does not
 * match.
 */
package app.payment;

import android.content.Context;

import app.util3.NameValidator;

import com.google.android.material.textfield.TextInputLayout;

import app.session.AppUtils;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class PaymentValidator {
    /**
     * Callers reach the validators through this single instance, for example
     * PaymentValidator.instance.validateIban(...).
     */
    public static final Companion instance = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * Checks presence only. When updateContentError is true, updateError is called whether or
         * not an error was found, so the layout always gets the latest outcome.
         */
        public final boolean validateRequired(Context context, TextInputLayout textLayout, String value, boolean updateContentError) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String error = "";
            if (!NameValidator.isNotEmpty(value)) {
                String string = context.getString(R.string.common_alert_mandatory);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.common_alert_mandatory)");
                error = string;
            }
            if (updateContentError) {
                AppUtils.updateError(textLayout, error);
            }
            // The result is true exactly when no error text was assigned above.
            return Intrinsics.areEqual(error, "");
        }

        public final boolean validateIban(Context context, TextInputLayout textLayout, String value, boolean updateContentError) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String error = "";
            if (!NameValidator.isNotEmpty(value)) {
                String string = context.getString(R.string.common_alert_mandatory);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.common_alert_mandatory)");
                error = string;
            } else if (!Pattern.compile("\\w{2}[\\d]{2}[\\w\\d]{4}[\\d]{7}([\\w\\d]?){0,16}").matcher(value).matches()) {
                String string2 = context.getString(R.string.common_error_payement_3x);
                Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.stri…common_error_payement_3x)");
                error = string2;
            }
            if (updateContentError) {
                AppUtils.updateError(textLayout, error);
            }
            return Intrinsics.areEqual(error, "");
        }

        /**
         * Same flow as validateIban, with a shorter pattern.
         */
        public final boolean validatePaymentReference(Context context, TextInputLayout textLayout, String value, boolean updateContentError) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String error = "";
            if (!NameValidator.isNotEmpty(value)) {
                String string = context.getString(R.string.common_alert_mandatory);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.common_alert_mandatory)");
                error = string;
            } else if (!Pattern.compile("\\w{6}[\\d\\w]{2}([\\d\\w]{3})?").matcher(value).matches()) {
                String string2 = context.getString(R.string.common_error_payement_3x);
                Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.stri…common_error_payement_3x)");
                error = string2;
            }
            if (updateContentError) {
                AppUtils.updateError(textLayout, error);
            }
            return Intrinsics.areEqual(error, "");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
