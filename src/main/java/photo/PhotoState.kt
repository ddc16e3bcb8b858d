package photo

import fr.torrolix.ticket.common.model.User

/** What PhotoTranslator answers: loading on/off, the user with the new picture, or a failure. */
sealed class PhotoState {
    class OnLoading(val loading: Boolean) : PhotoState()

    class OnUser(val user: User) : PhotoState()

    object Error : PhotoState()
}
