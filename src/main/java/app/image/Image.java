package app.image;

import java.io.File;

/** An image loaded by ImageRepository: the URL it came from and the local file that holds it. */
public final class Image {
    private final String url;
    private final File file;

    /**
     * Stores both as given; neither the URL nor the file is checked.
     */
    public Image(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public final String getUrl() {
        return url;
    }

    public final File getFile() {
        return file;
    }
}
