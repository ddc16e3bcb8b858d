/*
 * Actions the profile screen sends through addAction. LoginWithUser carries a User, and
 * SelectProfile carries the session token and the id of the chosen profile. Both are immutable,
 * with final fields set once in their constructors.
 */
package app.profile;

import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfileAction {

    public static final class LoginWithUser extends ProfileAction {

        public final User user;

        public LoginWithUser(User user) {

            this.user = user;
        }

        public final User getUser() {

            return this.user;
        }
    }

    public ProfileAction() {
    }

    /**
     * Only delegates to the no-argument constructor; the marker parameter is ignored.
     */
    public ProfileAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class SelectProfile extends ProfileAction {

        public final String token;

        public final String profileId;

        /**
         * The profile selector passes its stored token together with the profileId of the tapped
         * row.
         */
        public SelectProfile(String token, String profileId) {

            this.token = token;
            this.profileId = profileId;
        }

        public final String getProfileId() {

            return this.profileId;
        }

        public final String getToken() {

            return this.token;
        }

    }
}
