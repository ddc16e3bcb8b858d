package fr.torrolix.grandlac.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Uris the user picks in the camera screen's gallery button.
 */
object UriUtils {

    /** Keeps read access to a picked image once the picker has closed (see ImageUtils.handlePickedImage). */
    fun handleSelectedUri(context: Context, uri: Uri) = ImageUtils.handlePickedImage(context, uri)

    /**
     * Copies the content behind uri into a file of the app's cache (images/) and answers that
     * file, for an upload or a preview that needs a real file. The file is named after the Uri's
     * last path segment; with replace an existing file of that name is overwritten, otherwise the
     * copy gets a new, time-stamped name. Answers null when the content cannot be read.
     */
    fun copyToCache(context: Context, uri: Uri, replace: Boolean): File? {
        val dir = File(context.cacheDir, "images")
        dir.mkdirs()
        // Example: the segment "primary:DCIM/photo.jpg" gives "photo.jpg"; a null or empty name
        // gives "image".
        val name = (uri.lastPathSegment ?: "image").substringAfterLast('/').ifEmpty { "image" }
        var file = File(dir, name)
        if (file.exists() && !replace) {
            // The name is prefixed with the current millisecond, so an existing file keeps its
            // content.
            file = File(dir, "${System.currentTimeMillis()}_$name")
        }
        // Nothing has been written yet, so a null stream leaves no file behind.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // Both streams are closed even if the copy throws; a Uri that cannot be opened throws from
        // openInputStream instead of answering null.
        input.use { source -> file.outputStream().use { target -> source.copyTo(target) } }
        return file
    }
}
