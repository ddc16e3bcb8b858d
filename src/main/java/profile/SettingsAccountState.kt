package profile

import fr.torrolix.ticket.common.model.User

/**
 * States of the profile (account settings) screen: SettingsAccountTranslator emits them,
 * ProfileFragment renders them (through its own property names).
 */
sealed class SettingsAccountState {

    /**
     * The user to show (the session user for the main profile). The translator passes whether the
     * user has parent rights on the main profile; the fragment reads it as isExistingUser to show
     * the login id and the address.
     */
    class Loaded(val user: User, val isExistingUser: Boolean) : SettingsAccountState()

    class NetworkError(val message: String?) : SettingsAccountState()

    /** A message the fragment shows as it is (never null). */
    class ErrorMessage(val message: String) : SettingsAccountState()

    class OnLoading(val isLoading: Boolean) : SettingsAccountState()

    class ProfileCreated(val user: User) : SettingsAccountState()

    class UserUpdated(val user: User) : SettingsAccountState()

    /** One field check: valid, or not with the string resource of its message (null: none). */
    class FirstNameCheck @JvmOverloads constructor(val isValid: Boolean, val messageId: Int? = null) : SettingsAccountState()

    class LastNameCheck @JvmOverloads constructor(val isValid: Boolean, val messageId: Int? = null) : SettingsAccountState()

    class PhoneCheck @JvmOverloads constructor(val isValid: Boolean, val messageId: Int? = null) : SettingsAccountState()

    /** First and last name compared: not valid when identical (or one is empty). */
    class NameCheck @JvmOverloads constructor(val isValid: Boolean, val messageId: Int? = null) : SettingsAccountState()

    /** Whether the form may be saved. */
    class InfoCheck(val isSaveEnabled: Boolean) : SettingsAccountState()
}
