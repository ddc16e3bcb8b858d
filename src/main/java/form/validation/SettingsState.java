/*
 * Lists the states that the settings screen's render method draws: an error, an alert, a loading
 * flag, a ready or updated user, and a loaded network config with its user. Each subclass only
 * holds final fields exposed by getters.
 */
package form.validation;

import androidx.annotation.NonNull;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

public abstract class SettingsState {

    public SettingsState() {
    }

    /**
     * render shows this message and keeps the screen open.
     */
    public static final class ErrorMessage extends SettingsState {
        public final String message;

        public ErrorMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * render shows this message through showErrorMessage, which also closes the screen.
     */
    public static final class AlertMessage extends SettingsState {
        public final String message;

        public AlertMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * true makes render show the loading indicator; false hides it.
     */
    public static final class Loading extends SettingsState {
        public final boolean loading;

        public Loading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    /**
     * render uses this only to set the buttons, with subscriptions hidden.
     */
    public static final class UserReady extends SettingsState {
        public final User user;

        public UserReady(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }

    public static final class UserUpdated extends SettingsState {
        public final User user;

        public UserUpdated(@NonNull User user) {
            this.user = user;
        }

        @NonNull
        public User getUser() {
            return user;
        }
    }
    /**
     * The user may be null, in which case render hides the payment-methods button.
     */
    public static final class ConfigLoaded extends SettingsState {
        public final NetworkConfig networkConfig;
        public final User user;

        public ConfigLoaded(@NonNull NetworkConfig networkConfig, User user) {
            this.networkConfig = networkConfig;
            this.user = user;
        }

        public User getUser() {
            return user;
        }

        @NonNull
        public NetworkConfig getNetworkConfig() {
            return networkConfig;
        }
    }
}
