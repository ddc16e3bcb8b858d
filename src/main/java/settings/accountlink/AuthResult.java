/*
 * Models the outcome of an account authentication step as one of three subclasses: Failure holds a
 * Throwable, which is not checked and may be null; Flag holds a boolean; and Idle carries no data.
 * Each subclass passes null to the marker constructor, which only delegates to the no-argument
 * one.
 */
package settings.accountlink;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AuthResult {

    public AuthResult() {
    }

    public AuthResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Failure extends AuthResult {
        public final Throwable error;

        public Failure(Throwable error) {
            super(null);
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }
    }

    public static final class Flag extends AuthResult {
        public final boolean enabled;

        public Flag(boolean enabled) {
            super(null);
            this.enabled = enabled;
        }

        public final boolean getEnabled() {
            return this.enabled;
        }
    }

    public static final class Idle extends AuthResult {
        public Idle() {
            super(null);
        }
    }
}
