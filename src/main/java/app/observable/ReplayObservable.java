package app.observable;

import td.awg_2;

import app.ticket.func.awb_2;

public final class ReplayObservable<T> extends SourceObservable<T, T> {

    /**
     * Held for later use; the element type passes through unchanged from the source.
     */
    public final awb_2 scheduler;

    public ReplayObservable(awg_2<T> source, int bufferSize, boolean unbounded, boolean eagerTruncate,
                     awb_2 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }
}
