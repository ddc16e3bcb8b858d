// Stand-in for com.anggrayudi.storage.extension.UriUtils (SimpleStorage's UriExt.kt file class),
// which is not served: an output stream on a Uri, as the real openOutputStream(uri, context) opens
// it (a file:// Uri appends to the file; any other goes through the ContentResolver, mode "w");
// null when it cannot be opened.
package com.anggrayudi.storage.extension;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class UriUtils {
    private UriUtils() {
    }

    public static OutputStream openOutputStream(Uri uri, Context context) {
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                String path = uri.getPath();
                return path == null ? null : new FileOutputStream(new File(path), true);
            }
            return context.getContentResolver().openOutputStream(uri, "w");
        } catch (IOException e) {
            return null;
        }
    }
}
