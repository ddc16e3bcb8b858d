package app.mapper;

import fr.torrolix.ticket.common.model.User;

import java.util.Collections;
import java.util.List;

/**
 * Turns a signed-in user into the profile list that UserListener.onUsersLoaded takes, as
 * TorrolixPassManager does after loading a user: the user's profiles, or an empty list when there
 * is no user or no profile list.
 */
public final class UserMapper {

    private UserMapper() {
    }

    public static List<User> toUserList(User user) {
        List<User> profiles = user == null ? null : user.getProfiles();
        // The list from getProfiles is passed on as is. The empty list from Collections cannot be
        // modified.
        return profiles == null ? Collections.<User>emptyList() : profiles;
    }
}
