/*
 * Runs a reducer pipeline for view models: dispatch pushes items into the actions subject, and
 * state reduces each action through the subclass's reduce into one shared stream.
 */
package fr.torrolix.mticketsdk.ui.redux;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

/**
 * Base view model that reduces every dispatched action into the shared
 * {@link #state} stream.
 *
 * @param <A> the action type
 * @param <S> the state type
 */
public abstract class BaseReducerVM<A, S> extends ViewModel {

    public static final Companion Companion = new Companion(null);

    public final Subject<A> actions;
    public final Observable<S> state;

    public BaseReducerVM() {
        PublishSubject<A> actions = PublishSubject.create();

        this.actions = actions;
        // Each action gets its own published one-item stream, so the branches inside reduce share
        // one subscription to it; flatMap passes any error from reduce on to state.
        this.state = actions.flatMap(action -> Observable
                .just(action).publish(it -> reduce(it)))
                .share();
    }

    public abstract Observable<S> reduce(Observable<A> action);

    public Observable<S> getState() {
        return state;
    }

    public Disposable dispatch(Observable<A> action) {
        return action.subscribe(new BaseReducerVM$ActionForwarder(actions)::invoke);
    }

    public static final class Companion extends ViewModelProvider.NewInstanceFactory {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
