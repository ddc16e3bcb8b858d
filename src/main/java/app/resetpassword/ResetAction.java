/*
 * Models actions sent from the reset-password screen. The fragment wraps the trimmed email in
 * SubmitEmail and passes it to addAction.
 */
package app.resetpassword;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResetAction{
    public ResetAction() {
    }

    public ResetAction(DefaultConstructorMarker marker) {
        this();
    }

    public static final class SubmitEmail extends ResetAction{
        public final String email;

        public SubmitEmail(String email) {
            super(null);
            // A null email throws here, before the field is set.
            Intrinsics.checkNotNullParameter(email, "email");

            this.email = email;
        }
        public final String getEmail() {
            return email;
        }
    }

}
