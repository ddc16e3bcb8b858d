package app.image.local;

import android.content.Context;

import java.io.File;

/** Image files cached under the app's cache directory, one file per URL. */
public final class LocalImageSource {
    public static final Companion Companion = new Companion();

    private final File directory;

    public LocalImageSource(File directory) {
        this.directory = directory;
    }

    /** The cached file for this URL, or null when it is not cached. */
    public final File get(String url) {
        File file = fileFor(url);
        return file.exists() ? file : null;
    }

    /** Where the image for this URL is (or would be) cached. */
    public final File fileFor(String url) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The file name is the hex of the URL's hashCode, so a hash of -1 gives "ffffffff". URLs
        // with equal hashes share one file.
        return new File(directory, Integer.toHexString(url.hashCode()));
    }

    /** Deletes every cached file. */
    public final void clear() {
        // listFiles gives null when the directory is missing or unreadable, and then there is
        // nothing to delete.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final LocalImageSource create(Context context) {
            return new LocalImageSource(new File(context.getCacheDir(), "images"));
        }
    }
}
