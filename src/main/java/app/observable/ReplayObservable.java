package app.observable;

import io.reactivex.Flowable;

import io.reactivex.functions.Action;

public final class ReplayObservable<T> extends SourceObservable<T, T> {

    /**
     * Held for later use; the element type passes through unchanged from the source.
     */
    public final Action scheduler;

    public ReplayObservable(Flowable<T> source, int bufferSize, boolean unbounded, boolean eagerTruncate,
                     Action scheduler) {
        super(source);
        this.scheduler = scheduler;
    }
}
