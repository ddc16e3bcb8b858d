/*
 * Serves as an onErrorReturn function. apply casts its input to a Throwable, and toErrorState logs
 * it and wraps a message resolved against the application context in a SignUpEvent.ErrorEvent.
 */
package fr.torrolix.grandlac.ui.signup;

import android.content.Context;

import app.signup.SignUpEvent;

import fr.torrolix.grandlac.App;

import util.RxUtilsKt;

import logging.Logger;

import io.reactivex.functions.Function;

/**
 * Turns a sign-up error into an error state with a readable message.
 */
public final class ErrorMapper<T, R> implements Function<T, R> {

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T it) {
        // The input must be a Throwable; any other value fails the cast with a ClassCastException.
        return (R) toErrorState((Throwable) it);
    }

    @SuppressWarnings("unchecked")
    public final T toErrorState(Throwable it) {
        Logger.log(it);
        Context context = App.getAppContext();
        String errorMessage = RxUtilsKt.getErrorMessage(it, context);
        return (T) new SignUpEvent.ErrorEvent(errorMessage);
    }
}
