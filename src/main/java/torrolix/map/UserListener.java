package torrolix.map;

import fr.torrolix.ticket.common.model.User;

import java.util.List;

/**
 * Receives loaded users. TorrolixPassManager only calls onUsersLoaded and never passes null.
 */
public interface UserListener {

    void onUserLoaded(User user);

    void onUsersLoaded(List<? extends User> list);
}
