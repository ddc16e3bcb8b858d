/*
 * Maps a stream error to a ShowError state for onErrorReturn. It logs the throwable with Timber,
 * turns it into a message using the application context, and returns that state cast to T.
 */
package fr.torrolix.grandlac.ui.cgv;

import android.content.Context;

import fr.torrolix.grandlac.App;

import kotlin.jvm.internal.Intrinsics;

import ui.cgv.CgvState;

import util.RxUtilsKt;

import io.reactivex.functions.Function;

public final class CGVTranslator$ErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object var1) {
        Throwable throwable = (Throwable) var1;
        return this.map(throwable);
    }

    public final T map(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        timber.log.Timber.e(it);
        Context context = App.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        String error = RxUtilsKt.getErrorMessage(it, context);
        return (T) (new CgvState.ShowError(error));
    }
}
