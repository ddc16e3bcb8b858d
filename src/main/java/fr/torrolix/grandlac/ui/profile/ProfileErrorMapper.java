/*
 * Turns a stream error into a profile state for onErrorReturn: the throwable is logged, made into
 * readable text with the application context, and wrapped in ProfileState.ShowError.
 */
package fr.torrolix.grandlac.ui.profile;

import android.content.Context;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import app.profile.ProfileState;

import util.RxUtilsKt;

public final class ProfileErrorMapper<T, R> implements Function {

    // methods
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(Throwable throwable) {
        Logger.log(throwable);
        Context context = App.getAppContext();
        String message = RxUtilsKt.getErrorMessage(throwable, context);
        // The unchecked cast to T holds only when the caller expects a ProfileState.
        return (T) new ProfileState.ShowError(message);
    }
}
