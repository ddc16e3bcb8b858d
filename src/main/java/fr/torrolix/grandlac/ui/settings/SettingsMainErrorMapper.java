package fr.torrolix.grandlac.ui.settings;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import rx.RxUtilsKt;

import settings.SettingsMainState;

import util.NetworkHelper;

public final class SettingsMainErrorMapper<T, R> implements Function<Throwable, SettingsMainState> {

    @Override
    public SettingsMainState apply(final Throwable throwable) {
        return toErrorState(throwable);
    }

    /**
     * Network failures become AlertMessage and all others become ErrorMessage. Both carry the same
     * readable message built from the throwable.
     */
    public final SettingsMainState toErrorState(final Throwable it) {
        Logger.error(it);
        return NetworkHelper.isNetworkError(it)
                ? new SettingsMainState.AlertMessage(RxUtilsKt.toErrorMessage(it, App.getContext()))
                : new SettingsMainState.ErrorMessage(RxUtilsKt.toErrorMessage(it, App.getContext()));
    }
}
