/*
 * Defines immutable state values for the account settings screen as nested subclasses of one
 * abstract base. They cover a single toggle, a key and value pair, three single-text messages and
 * two profile snapshots. Every field is final and set only in the constructor. A state object
 * therefore does not change after creation, except through mutable objects it references, such as
 * a Date.
 */
package profile;

import fr.torrolix.ticket.common.model.User;

import java.io.File;
import java.util.Date;

public abstract class AccountState {
    public AccountState() {
    }

    public static final class ToggleState extends AccountState {
        public final boolean value;

        public ToggleState(boolean value) {
            this.value = value;
        }

        public final boolean getValue() {
            return this.value;
        }
    }

    /**
     * Both strings are stored as given, including null.
     */
    public static final class KeyValuePair extends AccountState {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * InfoText, WarningText and ErrorText share one shape, so only the class tells them apart.
     */
    public static final class InfoText extends AccountState {
        public final String text;

        public InfoText(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class WarningText extends AccountState {
        public final String text;

        public WarningText(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class ErrorText extends AccountState {
        public final String text;

        public ErrorText(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    /**
     * Carries the User together with the edited profile fields; here the boolean comes second,
     * right after the User.
     */
    public static final class ProfileUpdate extends AccountState {
        public final User user;
        public final boolean enabled;
        public final String firstName;
        public final String lastName;
        public final String phoneNumber;
        public final String streetNumber;
        public final String streetName;
        public final String city;
        public final String postalCode;
        /**
         * The Date and File are stored as passed, so a later change to that Date object shows
         * through getDate.
         */
        public final Date date;
        public final File file;

        public ProfileUpdate(User user, boolean enabled, String firstName, String lastName, String phoneNumber, String streetNumber, String streetName, String city, String postalCode, Date date, File file) {
            this.user = user;
            this.enabled = enabled;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phoneNumber = phoneNumber;
            this.streetNumber = streetNumber;
            this.streetName = streetName;
            this.city = city;
            this.postalCode = postalCode;
            this.date = date;
            this.file = file;
        }

        public final User getUser() {
            return this.user;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final Date getDate() {
            return this.date;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final File getFile() {
            return this.file;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final String getCity() {
            return this.city;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public final String getPostalCode() {
            return this.postalCode;
        }

        public final String getStreetName() {
            return this.streetName;
        }

        public final String getStreetNumber() {
            return this.streetNumber;
        }
    }

    /**
     * Holds the same profile fields as ProfileUpdate but without the User. The boolean is the last
     * constructor argument here, so arguments cannot be passed to both constructors in the same
     * order.
     */
    public static final class AddressUpdate extends AccountState {
        public final String firstName;
        public final String lastName;
        public final String phoneNumber;
        public final String streetNumber;
        public final String streetName;
        public final String city;
        public final String postalCode;
        public final Date date;
        public final File file;
        public final boolean enabled;

        /**
         * The seven leading strings are consecutive and of one type, so the compiler cannot catch
         * two of them swapped at a call site. Their order is first name, last name, phone, street
         * number, street name, city, postal code.
         */
        public AddressUpdate(String firstName, String lastName, String phoneNumber, String streetNumber, String streetName, String city, String postalCode, Date date, File file, boolean enabled) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.phoneNumber = phoneNumber;
            this.streetNumber = streetNumber;
            this.streetName = streetName;
            this.city = city;
            this.postalCode = postalCode;
            this.date = date;
            this.file = file;
            this.enabled = enabled;
        }

        public final Date getDate() {
            return this.date;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final File getFile() {
            return this.file;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final String getCity() {
            return this.city;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public final String getPostalCode() {
            return this.postalCode;
        }

        public final String getStreetName() {
            return this.streetName;
        }

        public final String getStreetNumber() {
            return this.streetNumber;
        }
    }
}
