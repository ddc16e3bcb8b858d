/*
 * Turns a stream error into a privacy error state for onErrorReturn: the throwable is logged,
 * turned into readable text with the application context, and wrapped in PrivacyState.Error.
 */
package fr.torrolix.grandlac.ui.privacy;

import android.content.Context;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import privacymodel.PrivacyState;

import util.RxUtilsKt;

public final class PrivacyErrorMapper<T, R> implements Function {

    // methods
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(Throwable throwable) {
        Logger.log(throwable);
        Context context = App.getAppContext();
        String message = RxUtilsKt.getErrorMessage(throwable, context);
        // The unchecked cast to T holds only when the caller expects a PrivacyState.
        return (T) new PrivacyState.Error(message);
    }
}
