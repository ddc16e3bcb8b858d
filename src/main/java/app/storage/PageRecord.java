/*
 * Mutable holder for one stored page: its URL, file path, content, MIME type, an integer status
 * and three long timestamps. Every field is public and also has a plain getter and setter, so
 * either route reads and writes the same value, with no checks. PageDao saves these records, looks
 * them up by id or by status, and rewrites two timestamps per id.
 */
package app.storage;

public class PageRecord {
    public String url; // URL of the page
    public String path; // Path to file
    public String content; // Content of file
    public String mimeType; // MIME type
    /**
     * A plain int with no range check, of the same kind as the status that PageDao.findAllByStatus
     * takes.
     */
    public int status;
    /**
     * fetchedAt and expiresAt match the two values passed to PageDao.updateTimestamps.
     */
    public long fetchedAt;
    public long updatedAt;
    public long expiresAt;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getFetchedAt() {
        return fetchedAt;
    }

    public String getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFetchedAt(long fetchedAt) {
        this.fetchedAt = fetchedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
