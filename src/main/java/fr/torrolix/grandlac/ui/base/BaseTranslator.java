package fr.torrolix.grandlac.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;

import fr.torrolix.grandlac.App;

import gf.Intrinsics;

import re.awc_2;

import td.Observable;
import td.h_2;

import wd.Disposable;

/**
 * Actions of type R pushed in through bindAction become a single stream of states of type U, built
 * by the subclass's translate.
 */
public abstract class BaseTranslator<R, U> extends ViewModel implements AppComponent.ComponentInjector {

    public static final Factory FACTORY = new Factory();
    public final re.awe_2<R> actions;

    public final Observable<U> state;

    public BaseTranslator() {
        awc_2<R> create = awc_2.p0();
        Intrinsics.awe(create, "create<R>()");
        this.actions = create;
        // Each action is wrapped in its own one-item stream before being translated. The merged
        // result is replayed to late subscribers and repeated equal states are dropped.
        Observable state = this.actions.A((action) -> flattenAction(this, action)).Z().q();
        Intrinsics.awe(state, "actions.flatMap {\n      \u2026  .distinctUntilChanged()");
        this.state = state;
    }

    public static final h_2 flattenAction(BaseTranslator baseTranslator, Object action) {
        Intrinsics.awf(baseTranslator, "this$0");
        return Observable.L(action).Y((it) -> translateAction(baseTranslator, it));
    }

    public static final h_2 translateAction(BaseTranslator baseTranslator, Observable it) {
        Intrinsics.awf(baseTranslator, "this$0");
        Intrinsics.awf(it, "it");
        return baseTranslator.translate(it);
    }

    public Observable<U> getState() {
        return this.state;
    }

    /**
     * The returned Disposable is owned by the caller, who must dispose it to stop forwarding.
     * Errors or completion of the given source are not passed on to actions.
     */
    public Disposable bindAction(Observable<R> action) {
        Intrinsics.awf(action, "action");
        re.awe_2<R> actions = this.actions;
        Disposable disposable = action.e0(actions::awd);


        Intrinsics.awe(disposable, "action.subscribe(actions::onNext)");
        return disposable;
    }

    public abstract Observable<U> translate(Observable<R> changes);

    /**
     * Creates view models and injects the app component into those that accept it.
     */
    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        public Factory() {
        }

        /**
         * Models that are not ComponentInjector are returned without injection.
         * App.repositoryComponent must already be set before the first create, or the check on it
         * fails.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.awf(modelClass, "modelClass");
            ViewModel model = super.create(modelClass);
            if (model instanceof AppComponent.ComponentInjector) {
                AppComponent.ComponentInjector injector = (AppComponent.ComponentInjector) model;
                AppComponent repositoryComponent = App.repositoryComponent;
                Intrinsics.awe(repositoryComponent, "repositoryComponent");
                injector.inject(repositoryComponent);
            }
            return (T) model;
        }


    }
}
