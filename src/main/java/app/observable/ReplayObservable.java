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
        // Replays the last bufferSize items (all when unbounded) to each subscriber, the source
        // subscribed once at the first; RxJava 2 has no eagerTruncate option.
        this.replayed = (unbounded ? source.replay() : source.replay(bufferSize)).autoConnect();
    }

    private final Flowable<T> replayed;

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
        replayed.subscribe(s);
    }
}
