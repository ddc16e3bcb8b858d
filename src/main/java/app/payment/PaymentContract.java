/*
 * Turns a launch of PaymentActivity into an ActivityResultContract. The String input goes into the
 * Intent under "KEY_PAYMENT_URL". The result code and an optional "error" extra come back as a
 * PaymentResult.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;

import fr.torrolix.grandlac.ui.payment.PaymentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContract;

public final class PaymentContract extends ActivityResultContract<String, PaymentResult> {
    static {
        new Companion(null);
    }

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("KEY_PAYMENT_URL", input);
        return intent;
    }

    @Override
    public PaymentResult parseResult(int resultCode, Intent intent) {
        // Mask 3 makes the constructor use both defaults, so the result starts as success false
        // with no error message.
        PaymentResult result = new PaymentResult(false, null, 3, null);
        boolean hasError = false;
        // A null intent, or one without the extra, leaves errorMessage null.
        if (intent != null && intent.hasExtra("error")) {
            hasError = true;
        }
        if (hasError) {
            result.setErrorMessage(intent.getStringExtra("error"));
        }
        // Only -1 (Activity.RESULT_OK) counts as success, so a cancellation gives false even
        // without an error extra. An error message and success can both be set at once.
        result.setSuccess(resultCode == -1);
        return result;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
