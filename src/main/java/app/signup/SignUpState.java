/*
 * Abstract base for the sign-up screen's states. Its one subclass, SignUpForm, holds the form's
 * five text values (email, password, first name, last name, phone) as final strings with getters.
 */
package app.signup;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SignUpState {
    public SignUpState() {
    }

    public SignUpState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Values are stored exactly as given, with no validation or null checks.
     */
    public static final class SignUpForm extends SignUpState {
        public final String email;
        public final String password;
        public final String firstName;
        public final String lastName;
        public final String phone;
        public SignUpForm(String email, String password, String firstName, String lastName, String phone) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
        }

        public final String getEmail() { return this.email; }
        public final String getPassword() { return this.password; }
        public final String getFirstName() { return this.firstName; }
        public final String getLastName() { return this.lastName; }
        public final String getPhone() { return this.phone; }
    }
}
