/*
 * Defines immutable action values for the account settings screen as nested subclasses of one
 * abstract base. Each subclass sets its final fields once in the constructor and exposes them
 * through getters. An action therefore carries only the data for one kind of change: a text value,
 * a boolean, a boolean with a count, or a User.
 */
package profile;

import fr.torrolix.ticket.common.model.User;

public abstract class AccountAction {
    public AccountAction() {
    }

    /**
     * TextChange and TextInput have the same shape, so only the class tells them apart.
     */
    public static final class TextChange extends AccountAction {
        public final String text;

        public TextChange(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class EnabledChange extends AccountAction {
        public final boolean enabled;

        public EnabledChange(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * CountChange, CountUpdate and CountReset share the same fields. The count is a boxed Integer
     * and may be null, so callers that unbox it need a null check.
     */
    public static final class CountChange extends AccountAction {
        public final boolean enabled;
        public final Integer count;

        public CountChange(boolean enabled, Integer count) {
            this.enabled = enabled;
            this.count = count;
        }

        public final Integer getCount() {
            return this.count;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * FlagChange and OptionalFlagChange both expose only getFlag; they differ in their constructor
     * signatures.
     */
    public static final class FlagChange extends AccountAction {
        public final boolean flag;

        public FlagChange(boolean flag) {
            this.flag = flag;
        }

        public final boolean getFlag() {
            return this.flag;
        }
    }

    public static final class CountUpdate extends AccountAction {
        public final boolean enabled;
        public final Integer count;

        public CountUpdate(boolean enabled, Integer count) {
            this.enabled = enabled;
            this.count = count;
        }

        public final Integer getCount() {
            return this.count;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    public static final class TextInput extends AccountAction {
        public final String text;

        public TextInput(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class CountReset extends AccountAction {
        public final boolean enabled;
        public final Integer count;

        public CountReset(boolean enabled, Integer count) {
            this.enabled = enabled;
            this.count = count;
        }

        public final Integer getCount() {
            return this.count;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    public static final class OptionalFlagChange extends AccountAction {
        public final boolean flag;

        // The count argument is accepted but not stored.
        public OptionalFlagChange(boolean flag, Integer count) {
            this.flag = flag;
        }

        public final boolean getFlag() {
            return this.flag;
        }
    }

    /**
     * UserUpdate and UserSelection both carry a single User, and UserToggle adds a boolean to one.
     */
    public static final class UserUpdate extends AccountAction {
        public final User user;

        public UserUpdate(User user) {
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }

    public static final class UserToggle extends AccountAction {
        public final User user;
        public final boolean enabled;

        public UserToggle(User user, boolean enabled) {
            this.user = user;
            this.enabled = enabled;
        }

        public final User getUser() {
            return this.user;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    public static final class UserSelection extends AccountAction {
        public final User user;

        public UserSelection(User user) {
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }
}
