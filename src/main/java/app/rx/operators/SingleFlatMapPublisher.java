/*
 * Observable that waits for one value from a Single, maps it to an ObservableSource through the
 * given function, and relays everything that source emits. One FlatMapSubscriber serves as the
 * downstream's Disposable, then the Single's observer, then the inner source's observer. A Single
 * error, a throwing mapper or a null mapper result ends the stream with onError. Otherwise the
 * inner source's items, error and completion pass through unchanged.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.functions.Function;

public final class SingleFlatMapPublisher<T, R> extends Observable<R> {
    public final SingleSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public SingleFlatMapPublisher(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> subscriber) {
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<>(subscriber, this.mapper);
        subscriber.onSubscribe(parent);
        this.source.subscribe(parent);
    }

    /**
     * The inherited reference holds the upstream Disposable of whichever stage is active. Dispose
     * therefore reaches the Single before success and the inner source after it.
     */
    public static final class FlatMapSubscriber<T, R> extends AtomicReference<Disposable> implements Observer<R>, SingleObserver<T>, Disposable {
        public final Observer<? super R> downstream;
        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        public FlatMapSubscriber(Observer<? super R> downstream, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps in the new upstream without disposing the old one. If dispose already
            // ran, the newcomer is disposed at once.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onNext(R item) {
            this.downstream.onNext(item);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T item) {
            ObservableSource<? extends R> publisher;
            try {
                // The mapper result is checked through ObjectHelper.requireNonNull with this message. Any throw,
                // including one from the mapper, lands in the catch.
                publisher = ObjectHelper.requireNonNull(this.mapper.apply(item), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                // Errors RxJava classes as fatal are rethrown here rather than sent downstream.
                // The return below keeps a failed mapping from subscribing anything.
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }
            publisher.subscribe(this);
        }
    }
}
