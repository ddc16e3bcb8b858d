/*
 * Turns any error from the profile-update stream into a ProfileError state carrying a readable
 * message, logging the error first.
 */
package fr.torrolix.grandlac.ui.incomplete;

import app.profile.incomplete.IncompleteProfileState;

import fr.torrolix.grandlac.App;

import util.RxUtilsKt;

import logging.Logger;

import io.reactivex.functions.Function;

public final class IncompleteProfileErrorMapper<T, R> implements Function<Throwable, T> {

    @SuppressWarnings("unchecked")
    public T toUiModel(Throwable it) {
        Logger.log(it);
        IncompleteProfileState uiModel;
        // Unlike the home mapper, this makes no network check: every error becomes a ProfileError.
        String message = RxUtilsKt.getErrorMessage(it, App.getAppContext());
        uiModel = new IncompleteProfileState.ProfileError(message);
        return (T) uiModel;
    }

    @Override
    public T apply(Throwable throwable) {
        return toUiModel(throwable);
    }
}
