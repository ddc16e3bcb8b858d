/*
 * Turns a stream error into an itinerary error state: it casts the incoming value to a Throwable,
 * logs it, and resolves its message against the application context.
 */
package fr.torrolix.grandlac.ui.itineration;

import android.content.Context;

import itinerary.ItinerationUIModel;

import fr.torrolix.grandlac.App;

import util.RxUtilsKt;

import logging.Logger;

import io.reactivex.functions.Function;

public final class ErrorMapper<T, R> implements Function<T, R> {

    @Override
    @SuppressWarnings("unchecked")
    public R apply(T it) {
        Logger.logError((Throwable) it);
        Context context = App.getContext();
        return (R) new ItinerationUIModel.ErrorMessage(RxUtilsKt.getErrorMessage((Throwable) it, context));
    }
}
