/*
 * View model that shows the terms text kept under the "cgv" preference key whenever an
 * AttachContext action arrives. With a network, the terms are fetched for the configured network
 * id, written to preferences and read back for display; without one, the stored copy is shown.
 * Each load is wrapped between Loading(true) and Loading(false), and an error anywhere in the
 * merged stream becomes a ShowError state. inject must set the text repository before any action
 * is handled.
 */
package fr.torrolix.grandlac.ui.cgv;

import android.content.Context;

import app.di.AppComponent;

import app.session.AppConfig;
import app.session.AppUtils;
import app.session.PreferenceStore;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import account.Client;

import ui.cgv.CgvState;
import ui.cgv.CgvAction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CGVTranslator extends BaseTranslator<CgvAction, CgvState> {
    public Client textRepository;

    static {
        new CGVTranslator.Companion((DefaultConstructorMarker) null);
    }

    /**
     * Throws UninitializedPropertyAccessException when inject has not yet set textRepository, so
     * the return null after it is never reached.
     */
    public final Client getTextRepository() {
        Client textRepository = this.textRepository;
        if (textRepository != null) {
            return textRepository;
        }

        Intrinsics.throwUninitializedPropertyAccessException("textRepository");
        return null;
    }

    /**
     * For example, a source emitting ShowText(t) and completing becomes Loading(true),
     * ShowText(t), Loading(false). Loading(false) is added only after the source completes, so a
     * source that errors ends without it.
     */
    public final Observable<CgvState> addLoading(Observable<CgvState> source) {
        Observable<CgvState> observable = source.startWith(new CgvState.Loading(true));
        Intrinsics.checkNotNullExpressionValue(observable, "startWith(CGVState.OnLoading(true))");
        observable = observable.concatWith(Observable.just(new CgvState.Loading(false)));
        Intrinsics.checkNotNullExpressionValue(observable, "this.concatWith(Observable.just(item))");
        return observable;
    }

    public final Observable<CgvState> showCachedTerms(Context context) {
        // The not-null check throws if the store returns null for "cgv".
        String textCGV = PreferenceStore.getInstance(context).getString("cgv");
        Intrinsics.checkNotNullExpressionValue(textCGV, "textCGV");
        Observable observable = Observable.just(new CgvState.ShowText(textCGV));
        Intrinsics.checkNotNullExpressionValue(observable, "just(CGVState.ShowCGV(textCGV))");
        return observable;
    }

    public final Observable<CgvState> loadCGV(Observable<CgvAction.AttachContext> source) {
        // Each AttachContext starts its own load, and flatMap lets loads from repeated actions run
        // at the same time.
        Observable observable = source.flatMap((it) -> onLoadRequested(this, it));
        Intrinsics.checkNotNullExpressionValue(observable, "flatMap {\n            va\u2026le.addLoading()\n        }");
        return observable;
    }


    @Override
    public Observable<CgvState> translate(Observable<CgvAction> changes) {

            Intrinsics.checkNotNullParameter(changes, "<this>");
            // Only AttachContext actions reach a load; all other CgvAction types produce no state.
            ObservableSource[] sources = new ObservableSource[1];
            Observable observable = changes.ofType(CgvAction.AttachContext.class);
            Intrinsics.checkNotNullExpressionValue(observable, "ofType(R::class.java)");
            sources[0] = this.loadCGV(observable);
            observable = Observable.mergeArray(sources);
            Intrinsics.checkNotNullExpressionValue(observable, "mergeArray(\n            \u2026GV>().loadCGV()\n        )");
            // onErrorReturn emits one ShowError and then completes, so after an error that action
            // produces no further states.
            observable = observable.onErrorReturn(new CGVTranslator$ErrorMapper<>());
            Intrinsics.checkNotNullExpressionValue(observable, "crossinline f: (Throwabl\u2026urn {\n        f(it)\n    }");
            return observable;

    }

    @Override
    public void inject(AppComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
         // The component sets textRepository, which getTextRepository requires.
         component.injectCgv(this);
    }


    public static final ObservableSource onLoadRequested(CGVTranslator this$0, CgvAction.AttachContext it) {
        Observable observable;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        final Context context = it.getContext();

        // Network availability is checked each time an action is handled, not once.
        if (AppUtils.isNetworkAvailable(context)) {
                // observeOn delivers the response on the main thread before it is cached and
                // shown.
                observable = this$0.getTextRepository().getTerms(AppConfig.getNetworkIdString()).observeOn(AndroidSchedulers.mainThread()).flatMap((s) -> cacheAndShowTerms(context, this$0, s));


        } else {
            observable = this$0.showCachedTerms(context);
        }

        Intrinsics.checkNotNullExpressionValue(observable, "observable");
        return this$0.addLoading(observable);
    }

    /**
     * Writing first and then reading back means the online path shows exactly what the store
     * returns for "cgv", the same path the offline case takes.
     */
    public static final ObservableSource cacheAndShowTerms(Context $context, CGVTranslator this$0, String termsOfUseResponse) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(termsOfUseResponse, "termsOfUseResponse");
        PreferenceStore.getInstance($context).putString("cgv", termsOfUseResponse);
        return this$0.showCachedTerms($context);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
