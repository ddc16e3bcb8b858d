/*
 * Maps a stream error to a settings screen state, for use with onErrorReturn.
 */
package fr.torrolix.grandlac.ui.settings;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import util.RxUtilsKt;

import form.validation.SettingsState;

import network.ErrorChecker;

public final class SettingsMainErrorMapper<T, R> implements Function<Throwable, SettingsState> {

    @Override
    public SettingsState apply(final Throwable throwable) {
        return toErrorState(throwable);
    }

    public final SettingsState toErrorState(final Throwable it) {
        Logger.error(it);
        // The error is logged first. A network error becomes an alert and any other becomes an
        // error message, both with the text from RxUtilsKt.getErrorMessage using the application
        // context.
        return ErrorChecker.isNetworkError(it)
                ? new SettingsState.AlertMessage(RxUtilsKt.getErrorMessage(it, App.getAppContext()))
                : new SettingsState.ErrorMessage(RxUtilsKt.getErrorMessage(it, App.getAppContext()));
    }
}
