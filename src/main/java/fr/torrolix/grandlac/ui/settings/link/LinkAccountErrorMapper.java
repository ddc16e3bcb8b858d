/*
 * Maps any failure in the account-link flow to an AuthResult.Failure that carries the throwable,
 * after logging it, for use as an RxJava onErrorReturn function.
 */
package fr.torrolix.grandlac.ui.settings.link;

import settings.accountlink.AuthResult;

import androidx.annotation.NonNull;

import io.reactivex.functions.Function;

import logging.Logger;

public final class LinkAccountErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(@NonNull Throwable throwable) {
        Logger.logError(throwable);
        AuthResult msg = new AuthResult.Failure(throwable);
        return (T) msg;
    }

}
