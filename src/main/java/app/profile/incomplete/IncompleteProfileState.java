/*
 * State types for the incomplete-profile flow, each a nested subclass of the abstract base: a
 * loading flag, a marker that the profile was updated, and an error that carries a text.
 */
package app.profile.incomplete;

public abstract class IncompleteProfileState {

    public static final class ProfileLoading extends IncompleteProfileState {

        public final boolean value;

        public ProfileLoading(boolean value) {
            this.value = value;
        }

        public final boolean getValue() {
            return value;
        }
    }

    public static final class ProfileUpdated extends IncompleteProfileState {
        /**
         * Shared instance; the constructor is also public, so other instances can exist, and a
         * reference check against this one is not the same as a type check.
         */
        public static final ProfileUpdated instance = new ProfileUpdated();

        public ProfileUpdated() {}
    }

    public static final class ProfileError extends IncompleteProfileState {
        public final String text;

        public ProfileError(String text) {
            this.text = text;
        }

        public final String getText() {
            return text;
        }
    }
}
