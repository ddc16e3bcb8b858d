// Stand-in for com.anggrayudi.storage.media.MediaType (SimpleStorage), which is not served. Only
// the kind the app uses; its folder under the stand-in's storage (see MediaStoreCompat) is the
// public Downloads folder's name.
package com.anggrayudi.storage.media;

import android.os.Environment;

public enum MediaType {
    DOWNLOADS(Environment.DIRECTORY_DOWNLOADS);

    final String folderName;

    MediaType(String folderName) {
        this.folderName = folderName;
    }
}
