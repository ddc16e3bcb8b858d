package app.observable;

import io.reactivex.Flowable;

/**
 * Output element type is the same as the source element type.
 */
public final class ShareObservable<T> extends SourceObservable<T, T> {

    /**
     * Constructs an SourceObservable with the given source Observable.
     *
     * @param source the source Observable
     */
    public ShareObservable(Flowable<T> source) {
        super(source);
        this.shared = source.share();
    }

    /** One shared subscription to the source while any subscriber is on. */
    private final Flowable<T> shared;

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
        shared.subscribe(s);
    }
}
