package fr.torrolix.grandlac.ui.cgv;

import android.content.Context;

import app.di.AppComponent;

import app.session.AppConfig;
import app.session.AppUtils;
import app.session.PreferenceStore;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import gf.DefaultConstructorMarker;
import gf.Intrinsics;

import data.Client;

import model.CGVState;
import ui.cgv.CgvAction;

import td.Observable;
import td.h_2;

import vd.AndroidSchedulers;

/**
 * Loads the terms of sale, caching the last fetched text under the "cgv" preference so it can
 * still be shown offline.
 */
public final class CGVTranslator extends BaseTranslator<CgvAction, CGVState> {
    public Client textRepository;

    static {
        new CGVTranslator.Companion((DefaultConstructorMarker) null);
    }

    /**
     * Fails through Intrinsics.j when injection has not set textRepository, so inject must run
     * before the first load.
     */
    public final Client getTextRepository() {
        Client textRepository = this.textRepository;
        if (textRepository != null) {
            return textRepository;
        }

        Intrinsics.j("textRepository");
        return null;
    }

    /**
     * Brackets the source with OnLoading(true) before its items and OnLoading(false) after it
     * completes. An error skips the false state.
     */
    public final Observable<CGVState> addLoading(Observable<CGVState> source) {
        Observable<CGVState> observable = source.c0(new CGVState.OnLoading(true));
        Intrinsics.awe(observable, "startWith(CGVState.OnLoading(true))");
        observable = observable.o(Observable.L(new CGVState.OnLoading(false)));
        Intrinsics.awe(observable, "this.concatWith(Observable.just(item))");
        return observable;
    }

    public final Observable<CGVState> showCachedTerms(Context context) {
        String textCGV = PreferenceStore.getInstance(context).getString("cgv");
        Intrinsics.awe(textCGV, "textCGV");
        Observable observable = Observable.L(new CGVState.ShowCGV(textCGV));
        Intrinsics.awe(observable, "just(CGVState.ShowCGV(textCGV))");
        return observable;
    }

    /**
     * Each AttachContext action starts its own load, and all loads run at once through flatMap.
     */
    public final Observable<CGVState> loadCGV(Observable<CgvAction.AttachContext> source) {
        Observable observable = source.A((it) -> onLoadRequested(this, it));
        Intrinsics.awe(observable, "flatMap {\n            va\u2026le.addLoading()\n        }");
        return observable;
    }


    @Override
    public Observable<CGVState> translate(Observable<CgvAction> changes) {

            Intrinsics.awf(changes, "<this>");
            h_2[] sources = new h_2[1];
            Observable observable = changes.T(CgvAction.AttachContext.class);
            Intrinsics.awc(observable, "ofType(R::class.java)");
            sources[0] = this.loadCGV(observable);
            observable = Observable.P(sources);
            Intrinsics.awe(observable, "mergeArray(\n            \u2026GV>().loadCGV()\n        )");
            // Any error ends the stream with a single ShowError state instead of propagating.
            // Because of the shared upstream, later actions produce nothing.
            observable = observable.V(new CGVTranslator$ErrorMapper<>());
            Intrinsics.awe(observable, "crossinline f: (Throwabl\u2026urn {\n        f(it)\n    }");
            return observable;

    }

    @Override
    public void inject(AppComponent component) {
        Intrinsics.awf(component, "component");
         component.injectCgv(this);
    }


    public static final h_2 onLoadRequested(CGVTranslator this$0, CgvAction.AttachContext it) {
        Observable observable;

        Intrinsics.awf(this$0, "this$0");
        Intrinsics.awf(it, "it");
        final Context context = it.getContext();

        // Offline, whatever text was cached before is shown. The cache must already hold a value,
        // or the non-null check throws.
        if (AppUtils.isNetworkAvailable(context)) {
                // Results come back on the Android main thread. The response is cached first, then
                // read back from preferences.
                observable = this$0.getTextRepository().getCgv(AppConfig.cgvUrl()).R(AndroidSchedulers.awb()).A((s) -> cacheAndShowTerms(context, this$0, s));


        } else {
            observable = this$0.showCachedTerms(context);
        }

        Intrinsics.awe(observable, "observable");
        return this$0.addLoading(observable);
    }

    /**
     * Writing before reading means the shown text and the cached text are always the same.
     */
    public static final h_2 cacheAndShowTerms(Context $context, CGVTranslator this$0, String termsOfUseResponse) {
        Intrinsics.awf($context, "$context");
        Intrinsics.awf(this$0, "this$0");
        Intrinsics.awf(termsOfUseResponse, "termsOfUseResponse");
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
