/*
 * Registers download requests in a concurrent map keyed by getResultCode and starts each one on
 * the CPU executor from ExecutorProvider. addRequest marks the request QUEUED, stamps a sequence
 * number on it, then submits a RequestRunnable and stores the returned future on the request.
 * removeRequest drops the map entry under the same key.
 */
package app.download;

import app.ExecutorProvider;

import download.DownloadStatus;

import request.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    public static DownloadManager instance;
    public final Map<Integer, Request> requests = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public void addRequest(Request request) {
        // A request whose key is already present replaces the earlier map entry.
        this.requests.put(Integer.valueOf(request.getResultCode()), request);
        request.setState(DownloadStatus.QUEUED);
        int sequenceNumber = nextSequenceNumber();
        // The sequence number must be set before RequestRunnable is built, because its constructor
        // reads it back through getRetryCount.
        request.setRetryCount(sequenceNumber);
        request.setPendingFuture(ExecutorProvider.getInstance().getExecutors().getCpuExecutor().submit(new RequestRunnable(request)));
    }

    public void removeRequest(Request request) {
        this.requests.remove(Integer.valueOf(request.getResultCode()));
    }

    public final int nextSequenceNumber() {
        // The first number handed out is 1, since the counter starts at 0 and is incremented
        // before it is returned.
        return this.sequenceGenerator.incrementAndGet();
    }
}
