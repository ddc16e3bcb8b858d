package fr.torrolix.grandlac.ui.incomplete;

import bb.IncompleteProfileState;

import fr.torrolix.grandlac.App;

import hd.RxUtilsKt;

import logging.Logger;

import io.reactivex.functions.Function;

/**
 * Every error becomes a ProfileError with a readable message; unlike the home mapper, network and
 * other errors are not told apart.
 */
public final class IncompleteProfileErrorMapper<T, R> implements Function<Throwable, T> {

    @SuppressWarnings("unchecked")
    public T toUiModel(Throwable it) {
        Logger.log(it);
        IncompleteProfileState uiModel;
        String message = RxUtilsKt.toErrorMessage(it, App.getContext());
        uiModel = new IncompleteProfileState.ProfileError(message);
        // The unchecked cast works only when T is an IncompleteProfileState supertype.
        return (T) uiModel;
    }

    @Override
    public T apply(Throwable throwable) {
        return toUiModel(throwable);
    }
}
