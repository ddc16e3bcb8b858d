/*
 * States the profile screen renders. UserLoaded and ProfileTapped each carry a User, ShowError
 * carries a String, and Retry carries nothing. Every subclass calls the marker constructor with
 * null, which only delegates to the no-argument constructor.
 */
package app.profile;

import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfileState {

    public static final class UserLoaded extends ProfileState {

        public final User user;

        public UserLoaded(User user) {
            super(null);

            this.user = user;
        }

        public final User getUser() {

            return this.user;
        }
    }

    public ProfileState() {
    }

    public ProfileState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Retry extends ProfileState {

        /**
         * Retry holds no data, so this one shared object can stand for every use, although the
         * constructor is still public.
         */
        public static final Retry INSTANCE = new Retry();

        public Retry() {
            super(null);
        }
    }

    public static final class ShowError extends ProfileState {

        /**
         * Despite its name, this holds the String given to the constructor, which render passes to
         * showError.
         */
        public final String user;

        public ShowError(String str) {
            super(null);

            this.user = str;
        }

        public final String getUser() {

            return this.user;
        }
    }

    /**
     * Produces the same routing in render as UserLoaded, except that it bypasses the trip filter
     * check.
     */
    public static final class ProfileTapped extends ProfileState {

        public final User user;

        public ProfileTapped(User user) {
            super(null);

            this.user = user;
        }

        public final User getUser() {

            return this.user;
        }
    }
}
