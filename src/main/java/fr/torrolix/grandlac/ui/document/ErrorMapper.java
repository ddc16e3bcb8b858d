/*
 * Maps a stream error to one document UI state: it logs the throwable, returns NetworkError when
 * ErrorChecker classifies it as a network failure, and otherwise returns ErrorMessage with a
 * readable message built from the application context.
 */
package fr.torrolix.grandlac.ui.document;

import documents.DocumentUIModel;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import network.ErrorChecker;

import util.RxUtilsKt;

public final class ErrorMapper<T, R> implements Function<Throwable, DocumentUIModel> {
    @Override
    public DocumentUIModel apply(Throwable it) {
        Logger.logError(it);
        if (ErrorChecker.isNetworkError(it)) {
            return new DocumentUIModel.NetworkError();
        } else {
            String message = RxUtilsKt.getErrorMessage(it, App.getAppContext());
            return new DocumentUIModel.ErrorMessage(message);
        }
    }
}
