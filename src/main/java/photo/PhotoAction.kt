package photo

import java.io.File

/** What PhotoTranslator is asked: upload a new profile picture. */
sealed class PhotoAction {
    /** The picture, a local image file (the cropped photo). */
    class Upload(val photoUri: File) : PhotoAction()
}
