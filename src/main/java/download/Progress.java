package download;

/**
 * Bytes written so far out of the total. The total is the server's Content-Length, or -1 when it
 * sent none.
 */
public class Progress {
    public final long currentBytes;
    /**
     * -1 without Content-Length, so a percentage needs a check: 512 of 2048 is 25%, while 512 of
     * -1 gives none.
     */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
