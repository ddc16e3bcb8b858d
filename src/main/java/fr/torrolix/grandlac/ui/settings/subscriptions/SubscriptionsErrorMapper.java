package fr.torrolix.grandlac.ui.settings.subscriptions;

import error.ErrorChecker;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import subscriptions.SettingsSubscriptionsState;

import util.RxUtilsKt;

public final class SubscriptionsErrorMapper<T, R> implements Function<Throwable, SettingsSubscriptionsState> {

    @Override
    public SettingsSubscriptionsState apply(Throwable t) {
        Logger.logError(t);

        SettingsSubscriptionsState state;
        // Token errors get their own state so the screen can react differently from an ordinary
        // message.
        if (ErrorChecker.isTokenError(t)) {
            state = new SettingsSubscriptionsState.TokenError(RxUtilsKt.toMessage(t, App.getContext()));
        } else {
            state = new SettingsSubscriptionsState.Message(RxUtilsKt.toMessage(t, App.getContext()));
        }
        return state;
    }
}
