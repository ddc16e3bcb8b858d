/*
 * Defines the commands for account authentication as subclasses of one abstract type; Credentials,
 * the only one here, carries an email and a password, and both are checked as non-null at
 * construction. The marker constructor only delegates to the no-argument one, so subclasses pass
 * null to it.
 */
package settings.accountlink;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AuthCommand {

    public AuthCommand() {
    }

    public AuthCommand(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Credentials extends AuthCommand {
        public final String email;
        public final String password;

        public Credentials(String email, String password) {
            super(null);
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(password, "password");
            this.email = email;
            this.password = password;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getPassword() {
            return this.password;
        }
    }
}
