package app.observable;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.Flowable;

/**
 * Abstract base class for implementing operators that take a single upstream source with possibly different
 * element type.
 *
 * @param <T> the source value type
 * @param <R> the output value type
 *
 */
public abstract class SourceObservable<T, R> extends Flowable<R> {

    /** The upstream source. */
    protected final Flowable<T> source;

    /**
     * Constructs a SourceObservable, checking that the given source is not null.
     *
     * @param source the source Observable
     */
    public SourceObservable(Flowable<T> source) {
        // Every subclass passes its source through this check, so a null source is rejected at
        // construction.
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = source;
    }
}
