/*
 * Maps a validation error to a QR validation state after logging it. Errors that ErrorChecker
 * judges to be network errors become an ErrorMessage with readable text, and every other error is
 * passed on whole as ErrorThrowable, so the screen can inspect it.
 */
package fr.torrolix.grandlac.ui.qrvalidation;

import android.content.Context;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import network.ErrorChecker;

import qrvalidationmodel.QRValidationState;

import util.RxUtilsKt;

public final class QRValidationErrorMapper<T, R> implements Function {

    // methods
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(Throwable throwable) {
        Logger.log(throwable);
        QRValidationState state;
        if (ErrorChecker.isNetworkError(throwable)) {
            Context context = App.getAppContext();
            String message = RxUtilsKt.getErrorMessage(throwable, context);
            state = new QRValidationState.ErrorMessage(message);
        } else {
            state = new QRValidationState.ErrorThrowable(throwable);
        }
        return (T) state;
    }
}
