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

    }
}
