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
    }
}
