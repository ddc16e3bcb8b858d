package fr.torrolix.grandlac.ui.contact;

import contact.ui.ContactState;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import util.RxUtilsKt;

/**
 * Logs the error and turns it into a Message state carrying a readable text.
 */
public final class ErrorMapper<T, R> implements Function<Throwable, ContactState> {

    @Override
    public ContactState apply(Throwable it) {
        Logger.logError(it);
        String message = RxUtilsKt.errorMessage(it, App.getContext());
        return new ContactState.Message(message);
    }
}
