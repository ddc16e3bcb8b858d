package download;

/**
 * What one DownloadTask.execute run ended with, read by RequestRunnable: started means the file is
 * complete, finished means the request was paused, paused means it was cancelled, and a response
 * means it failed.
 */
public class DownloadRecord {
    /**
     * Read these by meaning, not by name: started marks completion, finished a pause, and paused a
     * cancel. A non-null response marks a failure.
     */
    public boolean started;
    public boolean finished;
    public boolean paused;
    public DownloadResponse response;

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public DownloadResponse getResponse() {
        return response;
    }

    public void setResponse(DownloadResponse response) {
        this.response = response;
    }
}
