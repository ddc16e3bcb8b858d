package app.observable;

import ae.awc_2;

import td.awg_2;

/**
 * Abstract base class for implementing operators that take a single upstream source with possibly different
 * element type.
 *
 * @param <T> the source value type
 * @param <R> the output value type
 *
 */
public abstract class SourceObservable<T, R> extends awg_2<R> {

    /**
     * Constructs a SourceObservable, checking that the given source is not null.
     *
     * @param source the source Observable
     */
    public SourceObservable(awg_2<T> source) {
        // Every subclass passes its source through this check, so a null source is rejected at
        // construction.
        awc_2.awf(source, "source is null");
    }
}
