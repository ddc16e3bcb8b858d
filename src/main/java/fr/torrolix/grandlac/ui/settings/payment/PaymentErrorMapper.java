package fr.torrolix.grandlac.ui.settings.payment;

import androidx.annotation.NonNull;

import errors.ErrorUtils;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import payment.SettingsPaymentState;

import util.RxUtilsKt;

public final class PaymentErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(@NonNull Throwable throwable) {
        Logger.logError(throwable);
        SettingsPaymentState msg;
        String errorMsg;
        // Both branches build the same message; network errors are shown as Alert, all others as
        // Notice.
        if (ErrorUtils.isNetworkError(throwable)) {
            errorMsg = RxUtilsKt.getErrorMessage(throwable, App.getContext());
            msg = new SettingsPaymentState.Alert(errorMsg);
        } else {
            errorMsg = RxUtilsKt.getErrorMessage(throwable, App.getContext());
            msg = new SettingsPaymentState.Notice(errorMsg);
        }

        return (T) msg;
    }
}
