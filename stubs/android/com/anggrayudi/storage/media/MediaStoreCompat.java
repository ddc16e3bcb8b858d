// Stand-in for com.anggrayudi.storage.media.MediaStoreCompat (SimpleStorage), which is not served.
// It keeps the "shared storage" in the app's own files folder, <filesDir>/shared-storage/, whatever
// the API level (the real one goes through MediaStore from Android 10, the public folders before):
// a relative path such as "Download/<app name>" is a folder under it, and MediaType.DOWNLOADS is
// its "Download" folder. Files are handed back as MediaFile, whose Uri is a file:// Uri.
package com.anggrayudi.storage.media;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class MediaStoreCompat {
    private MediaStoreCompat() {
    }

    private static File root(Context context) {
        return new File(context.getFilesDir(), "shared-storage");
    }

    private static String trimSeparators(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The file of that name anywhere in the media type's folder, or null. */
    public static MediaFile fromFileName(Context context, MediaType mediaType, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        File found = find(new File(root(context), mediaType.folderName), name);
        return found == null ? null : new MediaFile(context, found);
    }

    private static File find(File dir, String name) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isFile() && child.getName().equals(name)) {
                return child;
            }
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The file of that name in that folder (e.g. "Download/MyApp"), or null. */
    public static MediaFile fromRelativePath(Context context, String relativePath, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        File file = new File(new File(root(context), trimSeparators(relativePath)), name);
        return file.isFile() ? new MediaFile(context, file) : null;
    }

    /**
     * A new, empty file in Download/<subFolder>/; when the name is taken, "name (1).ext",
     * "name (2).ext"... as the real CREATE_NEW mode does. Null when it cannot be made.
     */
    public static MediaFile createDownload(Context context, FileDescription file) {
        String sub = trimSeparators(file.subFolder);
        File dir = new File(root(context), sub.isEmpty() ? MediaType.DOWNLOADS.folderName : MediaType.DOWNLOADS.folderName + "/" + sub);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = file.name;
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File target = new File(dir, name);
        for (int n = 1; target.exists(); n++) {
            target = new File(dir, base + " (" + n + ")" + ext);
        }
        try {
            return target.createNewFile() ? new MediaFile(context, target) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
