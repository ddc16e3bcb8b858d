package profile

import fr.torrolix.ticket.common.model.User
import java.io.File
import java.util.Date

/**
 * Actions of the profile (account settings) screen: ProfileFragment sends them (with its own
 * argument names), SettingsAccountTranslator reads them (through the getter names it calls).
 * Validate and VerifyInfo keep the argument order of the unused AccountState.ProfileUpdate and
 * AddressUpdate shapes.
 */
sealed class SettingsAccountAction {

    /** Opens the screen; existingUser is true when the session's own (main) profile is edited. */
    class Init(@get:JvmName("isMainProfile") val existingUser: Boolean) : SettingsAccountAction()

    /** The form changed: the translator says whether saving is allowed (InfoCheck). */
    class VerifyInfo(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val streetNumber: String?,
        val route: String?,
        val city: String?,
        val postalCode: String?,
        val birthDate: Date?,
        @get:JvmName("getFile") val pictureFile: File?,
        @get:JvmName("isMainProfile") val existingProfile: Boolean
    ) : SettingsAccountAction()

    /** Save: the form fields are copied onto user, which is then updated (existing) or created. */
    class Validate(
        val user: User,
        @get:JvmName("isExistingUser") val existingProfile: Boolean,
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val streetNumber: String?,
        @get:JvmName("getRoute") val street: String?,
        val city: String?,
        val postalCode: String?,
        val birthDate: Date?,
        @get:JvmName("getFile") val pictureFile: File?
    ) : SettingsAccountAction()

    class VerifyFirstName(val firstName: String?) : SettingsAccountAction()

    class VerifyLastName(val lastName: String?) : SettingsAccountAction()

    /** Both names, to refuse a first name equal to the last name. */
    class VerifyNameIdentical(val firstName: String?, val lastName: String?) : SettingsAccountAction()

    class VerifyPhoneNumber(val phone: String?) : SettingsAccountAction()
}
