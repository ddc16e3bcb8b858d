package network;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * A SingleObserver for one call's answer: subclasses say what to do on success and on error; the
 * subscription itself needs nothing.
 */
public abstract class ResponseCallback<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public abstract void onError(Throwable e);
}
