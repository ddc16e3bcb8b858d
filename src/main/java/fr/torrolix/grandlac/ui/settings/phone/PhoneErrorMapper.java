/*
 * Logs any Throwable from the phone-number save stream and turns it into a Message state carrying
 * the error's text, so a failure reaches the screen as an ordinary state.
 */
package fr.torrolix.grandlac.ui.settings.phone;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import app.ui.phone.PhoneModificationUi;

import util.RxUtilsKt;

/**
 * The [PhoneErrorMapper] maps an error to a [PhoneModificationUi.Message] model.
 *
 * @see PhoneModificationUi.Message
 */
public final class PhoneErrorMapper<T, R> implements Function<Throwable, PhoneModificationUi> {

    @Override
    public PhoneModificationUi apply(Throwable t) {
        Logger.logError(t);

        return new PhoneModificationUi.Message(RxUtilsKt.getErrorMessage(t, App.getAppContext()));
    }
}
