/*
 * Holds one download request's settings and run state, and reports its outcome to listeners on the
 * main executor. The constructor copies a RequestBuilder's fields. enqueue stores the response
 * listener, stores RequestValidator's code for url, method and headers in resultCode, and hands
 * the request to DownloadManager. complete and fail set the state unless it is CANCELLED, then
 * post a listener call followed by recycle, which nulls every listener and removes the request
 * from DownloadManager. pause and resume post listener calls without touching state.
 */
package request;

import app.ExecutorProvider;
import download.CompleteListener;
import download.DownloadResponse;
import download.DownloadStatus;
import download.Pausable;
import download.Priority;
import download.ProgressListener;
import download.ResponseListener;
import app.download.DownloadConfig;
import app.download.DownloadManager;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import validation.RequestValidator;

public class Request {
    public String url;
    public String method;
    public String headers;
    public HashMap<String, List<String>> params;
    public ProgressListener listener;
    public Priority priority;
    public Object tag;

    public long startTime;
    public Future pendingFuture;
    public int retryCount;
    /**
     * Null until setState is called; the CANCELLED checks below treat null like any other state
     * that is not cancelled.
     */
    public DownloadStatus state;

    public int timeoutMs;
    public int connectTimeout;
    public long updatedAt;
    public String userAgent;
    public int resultCode;
    public ResponseListener callback;
    public CompleteListener errorCallback;
    public Pausable statusCallback;

    public Request(RequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        params = builder.params;
        priority = builder.priority;
        tag = builder.tag;
        timeoutMs = builder.timeoutMs;
        // Zero means unset: a builder timeoutMs of 0 becomes DownloadConfig's read timeout, while
        // 30000 is kept as is.
        timeoutMs = (timeoutMs == 0) ? defaultTimeoutMs() : timeoutMs;
        connectTimeout = builder.connectTimeout;
        // Zero means unset here too and falls back to defaultConnectTimeout().
        connectTimeout = (connectTimeout == 0) ? defaultConnectTimeout() : connectTimeout;
        userAgent = builder.userAgent;
    }

    public void complete() {
        // State is checked here, on the calling thread, and not again inside the posted runnable.
        if (state != DownloadStatus.CANCELLED) {
            setState(DownloadStatus.COMPLETED);
            // The response listener gets onStart on the main executor. recycle runs after it on
            // the same thread, so the listener is still set when it is called.
            ExecutorProvider.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onStart();
                    recycle();
                }
            });
        }
    }

    public void fail(final DownloadResponse response) {
        if (state != DownloadStatus.CANCELLED) {
            setState(DownloadStatus.FAILED);
            ExecutorProvider.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onResponse(response);
                    recycle();
                }
            });
        }
    }

    public void pause() {
        // Unlike complete and fail, pause leaves the state and the request's registration
        // unchanged and only notifies the Pausable listener.
        if (state != DownloadStatus.CANCELLED) {
            ExecutorProvider.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (statusCallback != null) {
                        statusCallback.onPause();
                    }
                }
            });
        }
    }

    public void resume() {
        if (state != DownloadStatus.CANCELLED) {
            ExecutorProvider.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        errorCallback.onDone();
                    }
                }
            });
        }
    }

    /**
     * Each posted runnable reads the listener field when it runs, so runnables already posted by
     * complete, fail, pause or resume find null here and skip their calls.
     */
    public final void clearCallbacks() {
        listener = null;
        callback = null;
        errorCallback = null;
        statusCallback = null;
    }

    /**
     * Called from the posted runnables of complete and fail, so it runs on the main executor after
     * the listener call.
     */
    public final void recycle() {
        clearCallbacks();
        DownloadManager.getInstance().removeRequest(this);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public final int defaultConnectTimeout() {
        return DownloadConfig.getInstance().getConnectTimeout();
    }

    public String getMethod() {
        return method;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getHeaders() {
        return headers;
    }

    public HashMap<String, List<String>> getParams() {
        return params;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public final int defaultTimeoutMs() {
        return DownloadConfig.getInstance().getReadTimeout();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DownloadStatus getState() {
        return state;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        // Filled lazily from DownloadConfig on the first call and then kept, so a later change to
        // the configured user agent does not reach this request.
        if (userAgent == null) {
            userAgent = DownloadConfig.getInstance().getUserAgent();
        }
        return userAgent;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPendingFuture(Future pendingFuture) {
        this.pendingFuture = pendingFuture;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setState(DownloadStatus state) {
        this.state = state;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int enqueue(ResponseListener callback) {
        this.callback = callback;
        // The request is added to DownloadManager whatever code the validator returns; the caller
        // gets that same code, which is also kept in resultCode.
        resultCode = RequestValidator.validate(url, method, headers);
        DownloadManager.getInstance().addRequest(this);
        return resultCode;
    }
}
