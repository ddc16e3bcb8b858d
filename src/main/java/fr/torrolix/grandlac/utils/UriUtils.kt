package fr.torrolix.grandlac.utils

import android.content.Context
import android.net.Uri

/**
 * Uris the user picks in the camera screen's gallery button.
 */
object UriUtils {

    /** Keeps read access to a picked image once the picker has closed (see ImageUtils.handlePickedImage). */
    fun handleSelectedUri(context: Context, uri: Uri) = ImageUtils.handlePickedImage(context, uri)
}
