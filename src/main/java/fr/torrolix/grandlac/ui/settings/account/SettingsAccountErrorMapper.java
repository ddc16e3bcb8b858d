/*
 * Maps a stream error to an account settings state, for use with onErrorReturn.
 */
package fr.torrolix.grandlac.ui.settings.account;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import profile.SettingsAccountState;

import util.RxUtilsKt;

import network.ErrorChecker;

public final class SettingsAccountErrorMapper<T, R> implements Function<Throwable, SettingsAccountState> {

  @Override
  public SettingsAccountState apply(final Throwable throwable) {
    return toErrorState(throwable);
  }

  public final SettingsAccountState toErrorState(final Throwable it) {
    Logger.error(it);
    // The error is logged first. A network error becomes NetworkError and any other a plain
    // ErrorMessage, both with the text from RxUtilsKt.getErrorMessage.
    return ErrorChecker.isNetworkError(it)
        ? new SettingsAccountState.NetworkError(RxUtilsKt.getErrorMessage(it, App.getContext()))
        : new SettingsAccountState.ErrorMessage(RxUtilsKt.getErrorMessage(it, App.getContext()));
  }
}
