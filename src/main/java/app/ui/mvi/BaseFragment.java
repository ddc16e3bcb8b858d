package app.ui.mvi;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.PublishSubject;

/**
 * BaseFragment is a generic fragment following the redux pattern.
 * It uses a reducerViewModel to handle the state of the fragment and dispatch actions to it.
 * The reducerViewModel is set up in the onViewCreated method and the state is rendered in the render method.
 * The disposables are used to unsubscribe from the observables when the fragment's view is destroyed.
 * The cache is cleared when the fragment's view is destroyed.
 *
 * @param <A> the type of action.
 * @param <S> the type of state.
 * @param <R> the type of reducerViewModel.
 */

public abstract class BaseFragment<A, S, R extends BaseReducerVM<A, S>> extends MapCacheFragment {

    /**
     * The HashMap cleared together with the fragment's view.
     */
    public HashMap cacheMap;

    /**
     * The PublishSubject used to dispatch actions to the reducerViewModel.
     */
    public final PublishSubject<A> actions;

    /**
     * The CompositeDisposable used to unsubscribe from the observables when the fragment's view is destroyed.
     */
    public final CompositeDisposable disposables;

    /**
     * The reducerViewModel used to handle the state of the fragment and dispatch actions to it.
     */
    @SuppressWarnings("WeakerAccess")
    public R reducer;

    /**
     * Constructor for the BaseFragment.
     */
    public BaseFragment() {
        super();
        PublishSubject<A> publishSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(publishSubject, "PublishSubject.create()");
        this.actions = publishSubject;
        this.disposables = new CompositeDisposable();
    }


    /**
     * Dispatches an action to the reducerViewModel.
     *
     * @param action the action to dispatch.
     */
    public final void addAction(@SuppressWarnings("unchecked") A action) {
        // Posting delays the emission to a later looper turn, so an action sent from render is
        // handled after the current render returns.
        new Handler().post(new java.lang.Runnable() {
            public final void run() {
                actions.onNext(action);
            }
        });
    }


    /**
     * Returns the CompositeDisposable used to unsubscribe from the observables when the fragment's view is destroyed.
     *
     * @return the CompositeDisposable.
     */
    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Called when the fragment's view is created.
     *
     * @param view               the fragment's view.
     * @param savedInstanceState the saved instance state.
     */
    public void onViewCreated(@SuppressWarnings("unused") View view, @SuppressWarnings("unused") Bundle savedInstanceState) {
        // Rejects a null view before any subscription is made.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // reducerViewModel is called again on every onViewCreated, so a recreated view gets a
        // fresh reducer and fresh subscriptions.
        reducer = reducerViewModel();

        // The dispatch and state subscriptions both go into disposables, so onDestroyView ends
        // them together.
        DisposableKt.addTo(reducer.dispatch(actions), disposables);

        // Each state emission from the reducer is passed to render for as long as the view exists.
        Disposable stateSubscription = reducer.getState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<S>() {
            @Override
            public final void accept(S it) {
                BaseFragment.this.render(it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(stateSubscription, "reducer.getState()\n     …der(it)\n                }");
        DisposableKt.addTo(stateSubscription, disposables);
    }



    /**
     * Abstract method used to render the state of the fragment.
     *
     * @param state the state of the fragment.
     */
    public abstract void render(S state);

    /**
     * Abstract method used to get the reducerViewModel for the fragment.
     *
     * @return the reducerViewModel.
     */
    public abstract R reducerViewModel();

    @Override
    public void clearCache() {
        // Does nothing when cacheMap was never assigned.
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions end with the view, so render is not called against a destroyed view.
        // onViewCreated subscribes again.
        disposables.clear();
        clearCache();
    }
}
