package download;

import java.util.List;
import java.util.Map;

/**
 * Why a download failed, handed to ResponseListener.onResponse. DownloadTask fills it in two ways:
 * for an answer outside 2xx it sets resumable, the error body as message, the headers and the
 * status code; for an I/O failure (or too many redirects) it sets successful and the error. A bare
 * instance means the download ended without a result.
 */
public class DownloadResponse {
    /**
     * Set only in the non-2xx form, alongside message, headers and statusCode.
     */
    public boolean resumable;
    /**
     * Set for an I/O failure, together with error, so it does not mean the download succeeded.
     */
    public boolean successful;
    public String message;
    public Map<String, List<String>> headers;
    /**
     * Only the non-2xx form sets this. It stays 0 for an I/O failure and for a bare instance.
     */
    public int statusCode;
    public Throwable error;

    public DownloadResponse() {
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
