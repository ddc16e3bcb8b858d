/*
 * Models the user data a form ends up with as one of two cases: a User alone, or a User together
 * with a File. Callers tell the two apart by subclass.
 */
package form.validation;

import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public abstract class UserState {

    public static final class UserOnly extends UserState {
        public final User user;

        public UserOnly(User user) {
            super(null);
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }

    public static final class UserWithFile extends UserState {
        public final File file;
        public final User user;

        /**
         * user is required here while file may be null; UserOnly, by contrast, does not null-check
         * its user.
         */
        public UserWithFile(User user, File file) {
            super(null);
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
            this.file = file;
        }

        public final File getFile() {
            return this.file;
        }

        public final User getUser() {
            return this.user;
        }
    }

    public UserState() {}

    public UserState(DefaultConstructorMarker marker) {
        this();
    }
}
