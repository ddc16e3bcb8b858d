package app.observable;

import td.awg_2;

/**
 * Operator over a T source that also receives T values through awc.
 */
public final class SubjectObservable<T> extends SourceObservable<T, T> implements yd.awg_2<T> {

    public SubjectObservable(awg_2<T> source) {
        super(source);
    }

    @Override
    public void awc(T t) {

    }
}
