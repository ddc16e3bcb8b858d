package app.payment;

import android.content.Context;
import android.content.Intent;

import fr.torrolix.grandlac.ui.payment.PaymentActivity;

import gf.awh_2;
import gf.d_2;

import awd.awb_2;

public final class PaymentContract extends awb_2<String, PaymentResult> {
    static {
        new Companion(null);
    }

    @Override
    public Intent awb(Context context, String input) {
        d_2.awf(context, "context");
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("KEY_PAYMENT_URL", input);
        return intent;
    }

    /**
     * Success is true only for result code -1; an "error" extra, when present, is copied over
     * whatever the code was, so a successful result can still carry a message.
     */
    @Override
    public PaymentResult awd(int resultCode, Intent intent) {
        PaymentResult result = new PaymentResult(false, null, 3, null);
        boolean hasError = false;
        if (intent != null && intent.hasExtra("error")) {
            hasError = true;
        }
        if (hasError) {
            result.setErrorMessage(intent.getStringExtra("error"));
        }
        result.setSuccess(resultCode == -1);
        return result;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(awh_2 marker) {
            this();
        }
    }
}
