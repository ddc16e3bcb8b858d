package fr.torrolix.grandlac.ui.cgv;

import android.content.Context;

import fr.torrolix.grandlac.App;

import gf.Intrinsics;

import model.CGVState;

import rx.RxUtilsKt;

import yd.Function;

public final class CGVTranslator$ErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object var1) {
        Throwable throwable = (Throwable) var1;
        return this.map(throwable);
    }

    /**
     * Logs the error and turns it into a ShowError state carrying a readable message built with
     * the application context.
     */
    public final T map(Throwable it) {
        Intrinsics.awf(it, "it");
        sg.awb_2.awe(it);
        Context context = App.getContext();
        Intrinsics.awe(context, "getContext()");
        String error = RxUtilsKt.getErrorMessage(it, context);
        return (T) (new CGVState.ShowError(error));
    }
}
