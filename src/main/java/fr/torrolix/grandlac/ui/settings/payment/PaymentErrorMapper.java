/*
 * Maps a payment-screen failure to a PaymentUiState after logging it, for use as an RxJava
 * onErrorReturn function. Errors that ErrorChecker judges to be network errors become an Alert,
 * and all others become a Notice. Both carry the same localized message, which getErrorMessage
 * builds from the throwable.
 */
package fr.torrolix.grandlac.ui.settings.payment;

import androidx.annotation.NonNull;

import network.ErrorChecker;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import app.settings.payment.PaymentUiState;

import util.RxUtilsKt;

public final class PaymentErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(@NonNull Throwable throwable) {
        Logger.logError(throwable);
        PaymentUiState msg;
        String errorMsg;
        if (ErrorChecker.isNetworkError(throwable)) {
            errorMsg = RxUtilsKt.getErrorMessage(throwable, App.getAppContext());
            msg = new PaymentUiState.Alert(errorMsg);
        } else {
            errorMsg = RxUtilsKt.getErrorMessage(throwable, App.getAppContext());
            msg = new PaymentUiState.Notice(errorMsg);
        }

        return (T) msg;
    }
}
