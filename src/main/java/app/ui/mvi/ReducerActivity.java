/*
 * Base activity that wires a reducer view model to the screen. onCreate feeds the actions subject
 * into the reducer's dispatch and renders each emitted state on the main thread. onDestroy drops
 * both subscriptions. Subclasses supply the reducer and render.
 */
package app.ui.mvi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

@SuppressLint("Registered")
public abstract class ReducerActivity<A, S, R extends BaseReducerVM<A, S>> extends BaseScreenActivity {

    private final Subject<A> actions;
    private final CompositeDisposable disposables;
    private R reducer;

    public ReducerActivity() {
        super();
        // A PublishSubject replays nothing, so actions emitted before onCreate subscribes the
        // reducer are lost.
        this.actions = PublishSubject.create();
        this.disposables = new CompositeDisposable();
    }

    public final void addAction(A action) {
        // The no-argument Handler binds to the calling thread's Looper, so addAction needs a
        // Looper thread. The action is emitted on a later loop pass rather than during this call.
        new Handler().post(new java.lang.Runnable() {
            public final void run() {
                actions.onNext(action);
            }
        });
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    public abstract void render(S state);

    public abstract R reducerViewModel();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.reducer = this.reducerViewModel();

        DisposableKt.addTo(this.reducer.dispatch(this.actions), this.disposables);

        R currentReducer = this.reducer;
        Disposable stateSubscription = currentReducer.getState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<S>() {
            @Override
            public final void accept(S it) {
                ReducerActivity.this.render(it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(stateSubscription, "reducer.getState()\n     …der(it)\n                }");
        DisposableKt.addTo(stateSubscription, this.disposables);
    }


    public void onDestroy() {
        super.onDestroy();
        // clear disposes both subscriptions but, unlike dispose, leaves the composite usable.
        this.disposables.clear();
    }
}
