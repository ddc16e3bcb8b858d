package fr.torrolix.grandlac.ui.settings.phone;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import phone.PhoneModificationState;

import util.RxUtilsKt;

/**
 * The [PhoneErrorMapper] maps an error to a [PhoneModificationState.Message] model.
 *
 * @see PhoneModificationState.Message
 */
public final class PhoneErrorMapper<T, R> implements Function<Throwable, PhoneModificationState> {

    /**
     * Every failure is logged and shown as a text message built from the throwable; no token case
     * is distinguished here.
     */
    @Override
    public PhoneModificationState apply(Throwable t) {
        Logger.logError(t);

        return new PhoneModificationState.Message(RxUtilsKt.toMessage(t, App.getContext()));
    }
}
