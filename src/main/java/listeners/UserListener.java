package listeners;

/**
 * Listener of a list of users (shop.adapters.UserAdapter): the current user's row was tapped.
 */
public interface UserListener {
    /**
     * No argument: only the current user's row triggers it.
     */
    void onAddClick();
}
