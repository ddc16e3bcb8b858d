package fr.torrolix.grandlac.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Image files for the camera, picker and cropper: where a photo or a crop is written, and keeping
 * a picked image readable.
 */
object ImageUtils {

    /**
     * A new, empty JPEG in the app's cache (images/), shared through the app's FileProvider
     * (authority <package>.provider) so the camera or the cropper can write it.
     */
    fun createImageUri(context: Context): Uri {
        val dir = File(context.cacheDir, "images")
        dir.mkdirs()
        // The name comes from the current millisecond, so two calls within the same millisecond
        // share one file.
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        // The file exists before the Uri is handed out; createNewFile leaves an existing file as
        // it is.
        file.createNewFile()
        // This authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }

    /**
     * Keeps read access to a picked document after the picker closes (OpenDocument grants it only
     * for the current task); a Uri that offers no persistable grant is left as it is.
     */
    fun handlePickedImage(context: Context, uri: Uri) {
        try {
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // not a persistable grant (e.g. a file or a content Uri of this app)
        }
    }
}
