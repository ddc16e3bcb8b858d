/*
 * Mutable holder for a payment outcome: a success flag and an optional error message.
 * PaymentContract.parseResult builds one with the defaults and then sets both fields. equals and
 * hashCode compare both fields, so changing either field after an object is placed in a hash-based
 * collection changes its hash.
 */
package app.payment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentResult {
    public boolean success;
    public String errorMessage;

    public PaymentResult(boolean success2, String errorMessage2) {
        this.success = success2;
        this.errorMessage = errorMessage2;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Each mask bit picks a default instead of the given argument. Bit 1 sets success to false and
     * bit 2 sets errorMessage to null. Mask 3 gives (false, null) whatever the arguments are, and
     * mask 0 passes both through.
     */
    public PaymentResult(boolean success, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : success, (mask & 2) != 0 ? null : errorMessage);
    }

    /**
     * Same as the mask-3 call, so a new object is unsuccessful and has no message.
     */
    public PaymentResult() {
        this(false, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentResult)) {
            return false;
        }
        PaymentResult paymentResult = (PaymentResult) other;
        if (this.success != paymentResult.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, paymentResult.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean success = this.success;
        if (success) {
            success = true;
        }
        // success adds 31 and failure adds 0, and the message hash is added on top. For example,
        // success with a null message hashes to 31.
        int hashCode = (success ? 1 : 0) * 31;
        String message = this.errorMessage;
        return hashCode + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "PaymentResult(success=" + this.success + ", errorMessage=" + this.errorMessage + ")";
    }
}
