package app.observable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Emits T and is built from a single Observable of the same element type.
 */
public final class CreateObservable<T> extends Flowable<T> {

    private final Observable<T> upstream;

    public CreateObservable(Observable<T> flowable) {
        this.upstream = flowable;
    }

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
        upstream.toFlowable(BackpressureStrategy.BUFFER).subscribe(s);
    }
}
