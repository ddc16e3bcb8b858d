package app.observable;

import td.awg_2;
import td.e_2;

/**
 * Emits T and is built from a single e_2 of the same element type.
 */
public final class CreateObservable<T> extends awg_2<T> {

    public CreateObservable(e_2<T> flowable) {
    }
}
