/*
 * Action type for the incomplete-profile flow; its one nested subclass carries the user whose
 * profile should be updated, held in a public final field that the getter also returns.
 */
package app.profile.incomplete;

import androidx.annotation.NonNull;

import fr.torrolix.ticket.common.model.User;

public abstract class IncompleteProfileAction {

    public static final class UpdateProfileAction extends IncompleteProfileAction {

        @NonNull
        public final User user;

        public UpdateProfileAction(
            @NonNull User user
        ) {
            this.user = user;
        }

        public final @NonNull User getUser() {
            return user;
        }
    }
}
