/*
 * Observable that waits for a Completable to finish and then mirrors a second ObservableSource. A
 * single ConcatWithSubscriber observes both stages in turn: the first onComplete starts the second
 * source, and the second onComplete forwards completion. Errors from either stage go straight
 * downstream. The shared disposable slot always holds the current stage's upstream.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ConcatWith<R> extends Observable<R> {
    public final CompletableSource source;
    public final ObservableSource<? extends R> other;

    public ConcatWith(CompletableSource source, ObservableSource<? extends R> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super R> subscriber) {
        ConcatWithSubscriber<R> parent = new ConcatWithSubscriber<>(subscriber, this.other);
        // Downstream gets the parent as its Disposable before any upstream exists. A dispose made
        // at this point is recorded and applied to the source's Disposable when it arrives.
        subscriber.onSubscribe(parent);
        this.source.subscribe(parent);
    }

    public static final class ConcatWithSubscriber<R> extends AtomicReference<Disposable> implements Observer<R>, CompletableObserver, Disposable {
        public final Observer<? super R> downstream;
        public ObservableSource<? extends R> other;

        public ConcatWithSubscriber(Observer<? super R> downstream, ObservableSource<? extends R> other) {
            this.other = other;
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            final ObservableSource<? extends R> other = this.other;
            if (other == null) {
                this.downstream.onComplete();
            } else {
                // Clearing the field before resubscribing makes the second source's onComplete end
                // the stream instead of subscribing to it again.
                this.other = null;
                other.subscribe(this);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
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
    }
}
