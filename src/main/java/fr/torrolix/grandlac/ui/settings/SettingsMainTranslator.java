package fr.torrolix.grandlac.ui.settings;

import app.session.AppConfig;

import auth.AuthApi;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import logging.Logger;

import account.Session;

import settings.SettingsMainAction;
import settings.SettingsMainState;

/**
 * Turns settings screen actions into states, running picture uploads and configuration loads side
 * by side.
 */
public final class SettingsMainTranslator extends BaseTranslator<SettingsMainAction, SettingsMainState> {

    @Inject public Session userRepository;

    @Override public void inject(final AppComponent component) {
        component.injectSettingsMain(this);
    }

    @Override
    public Observable<SettingsMainState> translate(final Observable<SettingsMainAction> actions) {
        // Any error that reaches this point becomes one final message state, and the merged stream
        // then completes, so later actions get no response.
        return Observable.mergeArray(
                actions.ofType(SettingsMainAction.UserWithFile.class).compose(this::handleUserPicture),
                actions.ofType(SettingsMainAction.UserOnly.class).compose(this::handleConfiguration)
        ).onErrorReturn(new SettingsMainErrorMapper<>());
    }

    /**
     * Wraps a request so the screen sees OnLoading(true) before its first state and
     * OnLoading(false) once it completes. If the source errors, the closing OnLoading(false) is
     * not emitted.
     */
    public final Observable<SettingsMainState> withLoading(final Observable<SettingsMainState> source) {
        return source.startWith(new SettingsMainState.OnLoading(true))
                .concatWith(Observable.just(new SettingsMainState.OnLoading(false)));
    }

    public final Observable<SettingsMainState> handleConfiguration(final Observable<SettingsMainAction.UserOnly> actions) {
        return actions
            .flatMap(action -> AuthApi.INSTANCE.getNetworkConfig(AppConfig.getNetworkId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable(networkResponse -> {
                    final NetworkConfig networkConfig = networkResponse.getNetworkConfig();
                    if (networkConfig != null) {
                        return Observable.<SettingsMainState>just(new SettingsMainState.ConfigLoaded(networkConfig, action.getUser()));
                    } else {
                        return null;
                    }
                })
                .onErrorReturn(error -> {
                    // A failed configuration request falls back to UserReady with the same user,
                    // so it never reaches the screen-wide error mapper.
                    Logger.error(error);
                    return new SettingsMainState.UserReady(action.getUser());
                })
                .compose(this::withLoading));
    }

    public final Session getUserRepository() {
        return userRepository;
    }

    /**
     * Uploads the picture on the io scheduler, then saves the user returned by the upload. States
     * are delivered on the main thread.
     */
    public final Observable<SettingsMainState> handleUserPicture(final Observable<SettingsMainAction.UserWithFile> actions) {
        return actions
                .flatMap(it -> userRepository.updateAvatar(it.getUser(), it.getFile())
                            .subscribeOn(Schedulers.io())
                            .flatMap(user -> userRepository.saveProfile(user))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(updatedUser -> {
                                Logger.info("ok: user info updated successfully.");
                                return Observable.<SettingsMainState>just(new SettingsMainState.UserUpdated(updatedUser));
                            })
                            .compose(this::withLoading)
                );
    }
}
