/*
 * Events for the sign-up screen. Each subclass carries one immutable value: a loaded user, an
 * error message or an enabled flag, and consumers tell them apart by their type.
 */
package app.signup;

import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SignUpEvent {
    public SignUpEvent() {
    }

    /**
     * Delegates to the no-argument constructor; the marker argument is not used.
     */
    public SignUpEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class UserLoaded extends SignUpEvent {
        public final User user;
        public UserLoaded(User user) {
            this.user = user;
        }

        public final User getUser() { return this.user; }
    }

    public static final class ErrorEvent extends SignUpEvent {
        public final String message;
        public ErrorEvent(String message) {
            this.message = message;
        }

        public final String getMessage() { return this.message; }
    }

    /**
     * Carries a single on/off flag; the receiver decides what it switches.
     */
    public static final class ToggleEvent extends SignUpEvent {
        public final boolean enabled;
        public ToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean getEnabled() { return this.enabled; }
    }
}
