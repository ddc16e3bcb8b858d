// Stand-in for com.anggrayudi.storage.media.FileDescription (SimpleStorage), which is not served:
// the name, sub-folder and MIME type of a media file to create. A MIME type with a wildcard
// ("application/*") is dropped, as in the real class.
package com.anggrayudi.storage.media;

public class FileDescription {
    final String name;
    final String subFolder;
    final String mimeType;

    public FileDescription(String name, String subFolder, String mimeType) {
        this.name = name;
        this.subFolder = subFolder == null ? "" : subFolder;
        this.mimeType = mimeType == null || mimeType.contains("*") ? null : mimeType;
    }
}
