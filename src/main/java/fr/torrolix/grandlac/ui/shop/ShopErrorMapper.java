/*
 * Logs a failed shop request and turns it into a state holding the error's message.
 */
package fr.torrolix.grandlac.ui.shop;

import app.util3.AppUtilsKt;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import shop.ShopState;

import util.RxUtilsKt;

public final class ShopErrorMapper<T, R> implements Function<Throwable, ShopState> {

    @Override
    public ShopState apply(Throwable t) {
        Logger.logError(t);

        ShopState state;
        // An invalid auth token yields TokenError; every other failure yields Empty with the
        // message.
        if (AppUtilsKt.isAuthTokenInvalid(t)) {
            state = new ShopState.TokenError(RxUtilsKt.getErrorMessage(t, App.getContext()));
        } else {
            state = new ShopState.Empty(RxUtilsKt.getErrorMessage(t, App.getContext()));
        }
        return state;
    }
}
