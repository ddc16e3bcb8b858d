package app.observable;

import io.reactivex.Flowable;

/**
 * Operator over a T source that also receives T values through accept.
 */
public final class SubjectObservable<T> extends SourceObservable<T, T> implements io.reactivex.functions.Consumer<T> {

    public SubjectObservable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {
        processor.onNext(t);
    }

    /** Carries the values given to accept. */
    private final io.reactivex.processors.PublishProcessor<T> processor = io.reactivex.processors.PublishProcessor.create();

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
        Flowable.merge(source, processor).subscribe(s);
    }
}
