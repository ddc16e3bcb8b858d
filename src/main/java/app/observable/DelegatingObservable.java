package app.observable;

import io.reactivex.Flowable;

/**
 * Single-source operator whose output type is the same as its source type.
 *
 * @param <T> the value type
 *
 */
public final class DelegatingObservable<T> extends SourceObservable<T, T> {

    /**
     * A null source is rejected by the SourceObservable constructor.
     */
    public DelegatingObservable(Flowable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
        source.subscribe(s);
    }
}
