/*
 * Base view model that turns a stream of actions into a stream of UI states. Sources bound with
 * bindAction feed one PublishSubject. Each action is wrapped in its own single-item observable and
 * handed to the subclass's translate, and the results are flattened into state. That stream is
 * shared and drops consecutive duplicates. The nested Factory builds view models through the
 * no-argument constructor and injects the application component into any that implement the
 * injector interface.
 */
package fr.torrolix.grandlac.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;

import fr.torrolix.grandlac.App;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

public abstract class BaseTranslator<R, U> extends ViewModel implements AppComponent.ComponentInjector {

    public static final Factory FACTORY = new Factory();
    public final io.reactivex.subjects.Subject<R> actions;

    public final Observable<U> state;

    public BaseTranslator() {
        PublishSubject<R> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<R>()");
        this.actions = create;
        // share() lets one upstream subscription serve every observer of state; because a
        // PublishSubject does not replay, actions sent while state has no subscriber are lost.
        Observable state = this.actions.flatMap((action) -> flattenAction(this, action)).share().distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(state, "actions.flatMap {\n      \u2026  .distinctUntilChanged()");
        this.state = state;
    }

    public static final ObservableSource flattenAction(BaseTranslator baseTranslator, Object action) {
        Intrinsics.checkNotNullParameter(baseTranslator, "this$0");
        // publish gives translate one shared single-action stream, so several branches (for
        // example ofType filters) can subscribe to it without repeating the action.
        return Observable.just(action).publish((it) -> translateAction(baseTranslator, it));
    }

    public static final ObservableSource translateAction(BaseTranslator baseTranslator, Observable it) {
        Intrinsics.checkNotNullParameter(baseTranslator, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return baseTranslator.translate(it);
    }

    public Observable<U> getState() {
        return this.state;
    }

    public Disposable bindAction(Observable<R> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        io.reactivex.subjects.Subject<R> actions = this.actions;
        // The caller owns the returned Disposable; disposing it stops only this source, and other
        // bound sources keep feeding actions.
        Disposable disposable = action.subscribe(actions::onNext);


        Intrinsics.checkNotNullExpressionValue(disposable, "action.subscribe(actions::onNext)");
        return disposable;
    }

    /**
     * Called once per action with a stream holding only that action; everything it emits goes into
     * state.
     */
    public abstract Observable<U> translate(Observable<R> changes);

    /**
     * Creates view models and injects the app component into those that accept it.
     */
    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        public Factory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ViewModel model = super.create(modelClass);
            // Only models implementing the injector receive App.component; others are returned
            // exactly as the base factory built them.
            if (model instanceof AppComponent.ComponentInjector) {
                AppComponent.ComponentInjector injector = (AppComponent.ComponentInjector) model;
                AppComponent repositoryComponent = App.component;
                Intrinsics.checkNotNullExpressionValue(repositoryComponent, "repositoryComponent");
                injector.inject(repositoryComponent);
            }
            return (T) model;
        }


    }
}
