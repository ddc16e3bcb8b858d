package app.observable;

import td.awg_2;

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
    public DelegatingObservable(awg_2<T> source) {
        super(source);
    }
}
