// Stand-in for com.anggrayudi.storage.media.MediaFile (SimpleStorage), which is not served: a file
// the MediaStoreCompat stand-in found or made, named by a file:// Uri.
package com.anggrayudi.storage.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class MediaFile {
    private final File file;

    public MediaFile(Context context, File file) {
        this.file = file;
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }
}
