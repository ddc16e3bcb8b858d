package app.observable;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Emits T and is built from a single Observable of the same element type.
 */
public final class CreateObservable<T> extends Flowable<T> {

    public CreateObservable(Observable<T> flowable) {
    }
}
