/*
 * Logs a failed subscriptions fetch and picks the state to show from the kind of error.
 */
package fr.torrolix.grandlac.ui.settings.subscriptions;

import app.util3.AppUtilsKt;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import ui.subscriptions.SubscriptionsUiState;

import util.RxUtilsKt;

public final class SubscriptionsErrorMapper<T, R> implements Function<Throwable, SubscriptionsUiState> {

    @Override
    public SubscriptionsUiState apply(Throwable t) {
        Logger.logError(t);

        SubscriptionsUiState state;
        // An invalid auth token yields Error; every other failure yields Warning, and both carry
        // the same message text.
        if (AppUtilsKt.isAuthTokenInvalid(t)) {
            state = new SubscriptionsUiState.Error(RxUtilsKt.getErrorMessage(t, App.getAppContext()));
        } else {
            state = new SubscriptionsUiState.Warning(RxUtilsKt.getErrorMessage(t, App.getAppContext()));
        }
        return state;
    }
}
