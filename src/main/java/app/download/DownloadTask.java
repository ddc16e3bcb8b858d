/*
 * Runs one download synchronously for a Request and reports the outcome as a DownloadRecord.
 * execute derives a temp file path and, when the partial file still exists, restores byte counts
 * from a stored PageRecord. It then connects and uses the status code and ETag to decide whether
 * to resume, start over or fail. On success it streams the body into the file in 4096-byte reads,
 * syncing to disk and to the record store as it goes, and finally renames the file. The request's
 * start-time field holds the bytes written and its updated-at field the total length; both are
 * mirrored into the record keyed by getResultCode.
 */
package app.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.http.DataSource;
import app.storage.PageRecord;

import download.DownloadRecord;
import download.DownloadResponse;
import download.DownloadStatus;
import download.Progress;

import handler.ProgressHandler;

import writer.FileResponseWriter;
import writer.ResponseWriter;

import request.Request;

import util.RequestValidator;

public class DownloadTask {
    public final Request request;
    public String tempPath;
    public InputStream inputStream;
    public DataSource httpClient;
    public ResponseWriter outputWriter;
    public ProgressHandler progressHandler;
    public long totalBytes;
    public int responseCode;
    /**
     * Byte count and clock time at the last throttled sync. Both start at 0, so at first only the
     * byte threshold matters: resuming at offset 1,000,000, the first 4096-byte chunk already
     * triggers a sync.
     */
    public long lastSyncBytes;
    public long lastSyncTime;
    public boolean isResumeSupported;
    public String eTag;

    public DownloadTask(Request request) {
        this.request = request;
    }

    public static DownloadTask forRequest(Request request) {
        return new DownloadTask(request);
    }

    // True when the stored ETag differs from the one the server just sent.
    public final boolean isETagChanged(PageRecord pageRecord) {
        // A null ETag on either side counts as unchanged, so a server that sends no ETag never
        // forces a restart.
        return this.eTag != null && pageRecord != null && pageRecord.getContent() != null && !pageRecord.getContent().equals(this.eTag);
    }

    // Restarts the download from scratch when the range is not satisfiable (416) or the ETag changed.
    public final boolean checkIfFreshStartRequiredAndStart(PageRecord pageRecord) throws IOException, IllegalAccessException {
        boolean freshStart;
        if (this.responseCode == 416 || isETagChanged(pageRecord)) {
            freshStart = true;
        } else {
            freshStart = false;
        }
        if (!freshStart) {
            return false;
        }
        // The record is removed, the partial file deleted and both counters zeroed before
        // reconnecting, so the new connection starts from offset 0. Its status code replaces the
        // old one, and returning true tells execute to drop its stale record.
        if (pageRecord != null) {
            removeRecord();
        }
        deleteTempFile();
        this.request.setStartTime(0);
        this.request.setUpdatedAt(0);
        this.httpClient = DownloadConfig.getInstance().getHttpClient();
        this.httpClient.connect(this.request);
        this.httpClient = RequestValidator.connect(this.httpClient, this.request);
        this.responseCode = this.httpClient.getResponseCode2();
        return true;
    }

    /**
     * Each resource is closed in its own try block, so one failure does not skip the rest. The
     * writer is synced before it is closed, and the finally block still closes it when that sync
     * throws.
     */
    public final void closeAllSafely(ResponseWriter writer) {
        DataSource httpClient = this.httpClient;
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (writer != null) {
            try {
                sync(writer);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins all lines with their line terminators removed, and returns an empty string for a null
     * stream; execute uses it for the error body of a failed response.
     */
    public final String convertStreamToString(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream != null) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(readLine);
                }
            } catch (IOException e) {
                // Return whatever was read before the failure.
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (NullPointerException | IOException e) {
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    public final boolean isSuccessful() {
        int responseCode = this.responseCode;
        // Any 2xx code passes, so 206 partial content counts as success here.
        return responseCode >= 200 && responseCode < 300;
    }

    public final PageRecord findRecord() {
        return DownloadConfig.getInstance().getDatabase().findById(this.request.getResultCode());
    }

    /**
     * execute reads these fields back on the next attempt: fetchedAt holds the bytes written and
     * expiresAt the total length, while path and mimeType hold the two request values that
     * buildFilePath turns into the temp path.
     */
    public final void saveRecord() {
        PageRecord pageRecord = new PageRecord();
        pageRecord.setStatus(this.request.getResultCode());
        pageRecord.setUrl(this.request.getUrl());
        pageRecord.setContent(this.eTag);
        pageRecord.setPath(this.request.getMethod());
        pageRecord.setMimeType(this.request.getHeaders());
        pageRecord.setFetchedAt(this.request.getStartTime());
        pageRecord.setExpiresAt(this.totalBytes);
        pageRecord.setUpdatedAt(System.currentTimeMillis());
        DownloadConfig.getInstance().getDatabase().save(pageRecord);
    }

    /**
     * tempPath must already have been set by execute; a file that does not exist is left alone.
     */
    public final void deleteTempFile() {
        File file = new File(this.tempPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public final void sendProgress() {
        // Posts a Progress made of the bytes written and the total. Nothing is sent after
        // cancellation, or when the request has no listener, because progressHandler is then null.
        if (this.request.getState() != DownloadStatus.CANCELLED && this.progressHandler != null) {
            this.progressHandler.obtainMessage(1, new Progress(this.request.getStartTime(), this.totalBytes)).sendToTarget();
        }
    }

    // A partial-content response means the server supports resuming.
    public final void setResumeSupport() {
        // A plain 200 makes this false, and execute then discards any partial data and writes from
        // offset 0.
        this.isResumeSupported = this.responseCode == 206;
    }

    public final void sync(ResponseWriter writer) {
        boolean synced = false;
        try {
            writer.sync();
            synced = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stored offset advances only after the writer synced without error, and only for
        // resumable downloads, so it is not moved past data whose sync failed.
        if (synced && this.isResumeSupported) {
            DownloadConfig.getInstance().getDatabase().updateTimestamps(this.request.getResultCode(), this.request.getStartTime(), System.currentTimeMillis());
        }
    }

    public final void removeRecord() {
        DownloadConfig.getInstance().getDatabase().remove(this.request.getResultCode());
    }

    // Syncs only after more than 64 KiB and more than 2 seconds since the last sync.
    public final void syncIfRequired(ResponseWriter writer) {
        long startTime = this.request.getStartTime();
        long currentTimeMillis = System.currentTimeMillis();
        long bytesSinceSync = startTime - this.lastSyncBytes;
        long timeSinceSync = currentTimeMillis - this.lastSyncTime;
        // With full 4096-byte reads, 16 reads make exactly 65536, which does not exceed the limit.
        // The 17th read (69632 bytes) is therefore the first that can sync, and only if 2 seconds
        // have also passed.
        if (bytesSinceSync > 65536 && timeSinceSync > 2000) {
            sync(writer);
            this.lastSyncBytes = startTime;
            this.lastSyncTime = currentTimeMillis;
        }
    }

    public DownloadRecord execute() {
        DownloadRecord downloadRecord = new DownloadRecord();
        // Cancelled maps to the paused flag and paused maps to the finished flag. The same pair of
        // checks recurs after connecting, after reading headers, after opening the file and after
        // each chunk, so a state change made from another thread is noticed between steps.
        if (this.request.getState() == DownloadStatus.CANCELLED) {
            downloadRecord.setPaused(true);
            return downloadRecord;
        } else if (this.request.getState() == DownloadStatus.PAUSED) {
            downloadRecord.setFinished(true);
            return downloadRecord;
        } else {
            try {
                if (this.request.getListener() != null) {
                    this.progressHandler = new ProgressHandler(this.request.getListener());
                }
                this.tempPath = RequestValidator.buildFilePath(this.request.getMethod(), this.request.getHeaders());
                File file = new File(this.tempPath);
                PageRecord pageRecord = findRecord();
                // A stored record is trusted only while its partial file exists; otherwise the
                // record is deleted and both counters are reset, so the download starts from 0.
                if (pageRecord != null) {
                    if (file.exists()) {
                        // Restores the total length and the bytes already written, as saved by
                        // saveRecord.
                        this.request.setUpdatedAt(pageRecord.getExpiresAt());
                        this.request.setStartTime(pageRecord.getFetchedAt());
                    } else {
                        removeRecord();
                        this.request.setStartTime(0);
                        this.request.setUpdatedAt(0);
                        pageRecord = null;
                    }
                }
                this.httpClient = DownloadConfig.getInstance().getHttpClient();
                this.httpClient.connect(this.request);
                if (this.request.getState() == DownloadStatus.CANCELLED) {
                    downloadRecord.setPaused(true);
                } else if (this.request.getState() == DownloadStatus.PAUSED) {
                    downloadRecord.setFinished(true);
                } else {
                    // The client returned by RequestValidator.connect replaces the field, and the
                    // status code and ETag are read from that client.
                    this.httpClient = RequestValidator.connect(this.httpClient, this.request);
                    this.responseCode = this.httpClient.getResponseCode2();
                    this.eTag = this.httpClient.getHeaderField("ETag");
                    // pageRecord is cleared after a restart so that a new record carrying the new
                    // ETag is saved below.
                    if (checkIfFreshStartRequiredAndStart(pageRecord)) {
                        pageRecord = null;
                    }
                    // Any non-2xx status ends here, including one returned after a fresh start.
                    // The error body, headers and status code go into the response that
                    // RequestRunnable passes to fail.
                    if (!isSuccessful()) {
                        DownloadResponse downloadResponse = new DownloadResponse();
                        downloadResponse.setResumable(true);
                        downloadResponse.setMessage(convertStreamToString(this.httpClient.getErrorStream2()));
                        downloadResponse.setHeaders(this.httpClient.getHeaderFields());
                        downloadResponse.setStatusCode(this.responseCode);
                        downloadRecord.setResponse(downloadResponse);
                    } else {
                        setResumeSupport();
                        this.totalBytes = this.request.getUpdatedAt();
                        // Without a 206 the server sends the whole body, so the kept bytes, the
                        // record and both counters are discarded rather than appending a full body
                        // to a partial file.
                        if (!this.isResumeSupported) {
                            deleteTempFile();
                            if (pageRecord != null) {
                                removeRecord();
                                pageRecord = null;
                            }
                            this.request.setStartTime(0);
                            this.request.setUpdatedAt(0);
                            this.totalBytes = 0;
                        }
                        // On resume the stored total is kept, because the Content-Length of a 206
                        // body covers only the remaining range. Only a zero total is replaced, as
                        // on a first download.
                        if (this.totalBytes == 0) {
                            this.totalBytes = this.httpClient.getContentLength();
                            this.request.setUpdatedAt(this.totalBytes);
                        }
                        // Only resumable downloads get a record, and an existing record is reused
                        // rather than saved again.
                        if (this.isResumeSupported && pageRecord == null) {
                            saveRecord();
                        }
                        if (this.request.getState() == DownloadStatus.CANCELLED) {
                            downloadRecord.setPaused(true);
                        } else if (this.request.getState() == DownloadStatus.PAUSED) {
                            downloadRecord.setFinished(true);
                        } else {
                            this.request.resume();
                            this.inputStream = this.httpClient.openStream();
                            byte[] buffer = new byte[4096];
                            // Creates missing parent directories first; if mkdirs fails,
                            // createNewFile is skipped.
                            if (!file.exists()) {
                                if (file.getParentFile() == null || file.getParentFile().exists()) {
                                    file.createNewFile();
                                } else if (file.getParentFile().mkdirs()) {
                                    file.createNewFile();
                                }
                            }
                            this.outputWriter = FileResponseWriter.open(file);
                            // Seeking to the bytes already written makes new data continue from
                            // the resume point; for responses that cannot resume, the offset was
                            // reset to 0 earlier.
                            if (this.isResumeSupported && this.request.getStartTime() != 0) {
                                this.outputWriter.seek(this.request.getStartTime());
                            }
                            if (this.request.getState() == DownloadStatus.CANCELLED) {
                                downloadRecord.setPaused(true);
                            } else if (this.request.getState() == DownloadStatus.PAUSED) {
                                downloadRecord.setFinished(true);
                            } else {
                                while (true) {
                                    int read = this.inputStream.read(buffer, 0, 4096);
                                    // At end of stream the temp file is renamed to the path from
                                    // buildTempPath, and setStarted marks success for
                                    // RequestRunnable. The record is then removed, since nothing
                                    // is left to resume.
                                    if (read == -1) {
                                        String destinationPath = RequestValidator.buildTempPath(this.request.getMethod(), this.request.getHeaders());
                                        RequestValidator.renameFile(this.tempPath, destinationPath);
                                        downloadRecord.setStarted(true);
                                        if (this.isResumeSupported) {
                                            removeRecord();
                                        }
                                        return downloadRecord;
                                    }
                                    this.outputWriter.write(buffer, 0, read);
                                    // Advances the written-byte count: resuming at 1,000,000, a
                                    // 4096-byte read makes it 1,004,096.
                                    this.request.setStartTime(this.request.getStartTime() + ((long) read));
                                    sendProgress();
                                    syncIfRequired(this.outputWriter);
                                    if (this.request.getState() == DownloadStatus.CANCELLED) {
                                        downloadRecord.setPaused(true);
                                        return downloadRecord;
                                    } else if (this.request.getState() == DownloadStatus.PAUSED) {
                                        // Pausing syncs at once so the stored offset matches the
                                        // file. Cancelling returns without this step, although
                                        // closeAllSafely in the finally block still syncs.
                                        sync(this.outputWriter);
                                        downloadRecord.setFinished(true);
                                        return downloadRecord;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException | IllegalAccessException e) {
                // A resumable download keeps its partial file and record for a later attempt;
                // otherwise the file is deleted. The exception is wrapped in the response so that
                // the request fails with it.
                if (!this.isResumeSupported) {
                    deleteTempFile();
                }
                DownloadResponse downloadResponse = new DownloadResponse();
                downloadResponse.setSuccessful(true);
                downloadResponse.setError(e);
                downloadRecord.setResponse(downloadResponse);
                return downloadRecord;
            } finally {
                // Runs on every return path and closes the client, the input stream and the
                // writer.
                closeAllSafely(this.outputWriter);
            }
            // Reached after a cancel or pause noticed outside the read loop, or after a non-2xx
            // response.
            return downloadRecord;
        }
    }
}
