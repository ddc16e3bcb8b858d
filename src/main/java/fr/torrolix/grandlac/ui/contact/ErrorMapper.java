/*
 * Converts a stream error into a contact Message state: it logs the throwable, then builds a
 * readable message from it using the application context.
 */
package fr.torrolix.grandlac.ui.contact;

import contact.ui.ContactUiState;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import util.RxUtilsKt;

public final class ErrorMapper<T, R> implements Function<Throwable, ContactUiState> {

    @Override
    public ContactUiState apply(Throwable it) {
        Logger.logError(it);
        String message = RxUtilsKt.getErrorMessage(it, App.getAppContext());
        return new ContactUiState.Message(message);
    }
}
