/*
 * Runs a queued Request on an executor thread: it marks the request RUNNING, executes a
 * DownloadTask, and maps the returned record to a single callback.
 */
package app.download;

import download.DownloadRecord;
import download.DownloadResponse;
import download.DownloadStatus;
import download.Priority;

import request.Request;

public class RequestRunnable implements Runnable {
    public final Request request;
    public final Priority priority;
    public final int requestId;

    public RequestRunnable(Request request) {
        this.request = request;
        this.priority = request.getPriority();
        // Reads the sequence number that DownloadManager stored through setRetryCount before
        // constructing this runnable.
        this.requestId = request.getRetryCount();
    }

    @Override
    public void run() {
        this.request.setState(DownloadStatus.RUNNING);
        DownloadRecord record = DownloadTask.forRequest(this.request).execute();
        // Started leads to complete, finished to pause, and a response to fail. A record with no
        // flags and no response fails with an empty response, while the paused flag alone produces
        // no callback.
        if (record.isStarted()) {
            this.request.complete();
        } else if (record.isFinished()) {
            this.request.pause();
        } else if (record.getResponse() != null) {
            this.request.fail(record.getResponse());
        } else if (!record.isPaused()) {
            this.request.fail(new DownloadResponse());
        }
    }
}
