/*
 * Defines the closed set of login actions the screen hands to its translator through addAction,
 * with one nested subclass per route: email and password, Facebook, Google, phone, choosing a
 * profile, an existing session and sign-out. Each subclass is an immutable holder whose
 * constructor checks its required references with Intrinsics and stores them in public final
 * fields with matching getters.
 */
package login;

import android.content.Context;

import facebook.FacebookLoginWrapper;

import fr.torrolix.ticket.common.model.User;

import google.GoogleLoginWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoginEvent {
    public LoginEvent() {
    }

    /**
     * Every nested subclass calls this with a null marker; the marker is ignored and construction
     * simply delegates to the no-argument constructor.
     */
    public LoginEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class LoginWithCredentials extends LoginEvent {
        public final Context context;
        public final String email;
        public final String password;

        /**
         * Only context is checked for null; email and password are stored as given, and the
         * fragment passes them trimmed from the two input fields.
         */
        public LoginWithCredentials(Context context, String email, String password) {
            super(null);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.email = email;
            this.password = password;
        }

        public final Context getContext() {
            return this.context;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getPassword() {
            return this.password;
        }
    }

    public static final class FacebookLogin extends LoginEvent {
        public final FacebookLoginWrapper loginWrapper;

        public FacebookLogin(FacebookLoginWrapper loginWrapper) {
            super(null);
            Intrinsics.checkNotNullParameter(loginWrapper, "loginWrapper");
            this.loginWrapper = loginWrapper;
        }

        public final FacebookLoginWrapper getLoginWrapper() {
            return this.loginWrapper;
        }
    }

    public static final class GoogleLogin extends LoginEvent {
        public final GoogleLoginWrapper loginWrapper;

        public GoogleLogin(GoogleLoginWrapper loginWrapper) {
            super(null);
            Intrinsics.checkNotNullParameter(loginWrapper, "loginWrapper");
            this.loginWrapper = loginWrapper;
        }

        public final GoogleLoginWrapper getLoginWrapper() {
            return this.loginWrapper;
        }
    }

    public static final class PhoneLogin extends LoginEvent {
        public final boolean isNewUser;
        public final String phoneNumber;
        public final String token;

        /**
         * Built from the phone helper's success callback; token and phoneNumber must be non-null,
         * and isNewUser is kept as reported.
         */
        public PhoneLogin(String token, boolean isNewUser, String phoneNumber) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            this.token = token;
            this.isNewUser = isNewUser;
            this.phoneNumber = phoneNumber;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public final String getToken() {
            return this.token;
        }

        public final boolean isNewUser() {
            return this.isNewUser;
        }
    }

    public static final class UserSelected extends LoginEvent {
        public final User user;

        /**
         * Posted back by the fragment after a single-user success, so the chosen user reaches the
         * translator as a fresh event.
         */
        public UserSelected(User user) {
            super(null);
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }

    public static final class AlreadyLoggedIn extends LoginEvent {
        /**
         * Shared instance posted when a session already exists at view creation; the constructor
         * stays public, so other instances can still be made.
         */
        public static final AlreadyLoggedIn INSTANCE = new AlreadyLoggedIn();

        public AlreadyLoggedIn() {
            super(null);
        }
    }

    /**
     * Sign out of the session (and of the sign-in provider).
     */
    public static final class Logout extends LoginEvent {
        /**
         * Like AlreadyLoggedIn it carries no data, so this one shared object can serve every
         * sign-out.
         */
        public static final Logout INSTANCE = new Logout();

        public Logout() {
            super(null);
        }
    }
}
