/*
 * Lists the states the login translator can publish and LoginFragment.render turns into screen
 * actions: loading on or off, idle, an error message, a single signed-in user, a received token, a
 * set of profiles with their token, empty, dismiss and navigation to profile completion. Each
 * state keeps its data in public final fields, and most object payloads are checked for null at
 * construction.
 */
package login;

import fr.torrolix.ticket.common.model.User;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoginUiState {
    public LoginUiState() {
    }

    /**
     * Every subclass calls this with a null marker, which is ignored.
     */
    public LoginUiState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Loading extends LoginUiState {
        public final boolean isLoading;

        /**
         * render shows the progress display when true and ends it when false.
         */
        public Loading(boolean isLoading) {
            super(null);
            this.isLoading = isLoading;
        }

        public final boolean isLoading() {
            return this.isLoading;
        }
    }

    public static final class Idle extends LoginUiState {
        public Idle() {
            super(null);
        }
    }

    public static final class Error extends LoginUiState {
        public final String message;

        public Error(String message) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class Success extends LoginUiState {
        public final User user;

        public Success(User user) {
            super(null);
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }

    public static final class TokenReceived extends LoginUiState {
        public final String token;

        /**
         * Unlike the other payloads, token is not checked, so it may be null; render passes it to
         * the message display.
         */
        public TokenReceived(String token) {
            super(null);
            this.token = token;
        }

        public final String getToken() {
            return this.token;
        }
    }

    public static final class ProfilesAvailable extends LoginUiState {
        public final List<User> profiles;
        public final String token;

        /**
         * Both arguments must be non-null; the list is kept as the same reference, not copied, so
         * later changes to it show through.
         */
        public ProfilesAvailable(String token, List<? extends User> profiles) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(profiles, "profiles");
            this.token = token;
            this.profiles = (List<User>) profiles;
        }

        public final List<User> getProfiles() {
            return this.profiles;
        }

        public final String getToken() {
            return this.token;
        }
    }

    /**
     * Empty makes render close the screen, while Dismiss below makes it open the home screen.
     */
    public static final class Empty extends LoginUiState {
        public Empty() {
            super(null);
        }
    }

    public static final class Dismiss extends LoginUiState {
        public Dismiss() {
            super(null);
        }
    }

    /**
     * Rendered by opening the incomplete-profile screen.
     */
    public static final class Navigate extends LoginUiState {
        public static final Navigate INSTANCE = new Navigate();

        public Navigate() {
            super(null);
        }
    }
}
