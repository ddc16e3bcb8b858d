/*
 * Turns an error from the home stream into one home UI model, logging it first, so RxJava's
 * onErrorReturn can emit that model in place of the failure.
 */
package fr.torrolix.grandlac.ui.home;

import ticket.home.HomeUiModel;

import network.ErrorChecker;

import fr.torrolix.grandlac.App;

import util.RxUtilsKt;

import logging.Logger;

import io.reactivex.functions.Function;

public final class HomeErrorMapper<T, R> implements Function<Throwable, T> {

    // Network errors become a readable message, anything else an error state
    @SuppressWarnings("unchecked")
    public T toUiModel(Throwable it) {
        Logger.log(it);
        HomeUiModel uiModel;
        if (ErrorChecker.isNetworkError(it)) {
            String message = RxUtilsKt.getErrorMessage(it, App.getAppContext());
            uiModel = new HomeUiModel.ErrorUiMessage(message);
        } else {
            uiModel = new HomeUiModel.ErrorState(it);
        }
        // The cast to T is unchecked, so T must be a supertype of HomeUiModel where this mapper is
        // used, as in HomeTranslator.translate.
        return (T) uiModel;
    }

    @Override
    public T apply(Throwable throwable) {
        return toUiModel(throwable);
    }
}
