/*
 * Turns user actions on the main settings screen into screen states. Actions carrying a file
 * upload a new avatar and save the profile, while actions holding only the user fetch the network
 * configuration. Each request is wrapped in loading on and off states, does its network work on
 * the IO scheduler and delivers its result on the Android main thread. Errors inside a request
 * become states without ending the action stream. Only an error escaping the merged stream ends
 * it, through the error mapper.
 */
package fr.torrolix.grandlac.ui.settings;

import app.session.AppConfig;

import auth.CoreClient;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import logging.Logger;

import account.Session;

import form.validation.UserState;
import form.validation.SettingsState;

public final class SettingsMainTranslator extends BaseTranslator<UserState, SettingsState> {

    /**
     * Filled in by inject() and null until then, yet handleUserPicture dereferences it.
     */
    @Inject public Session userRepository;

    @Override public void inject(final AppComponent component) {
        component.injectSettingsMain(this);
    }

    @Override
    public Observable<SettingsState> translate(final Observable<UserState> actions) {
        return Observable.mergeArray(
                actions.ofType(UserState.UserWithFile.class).compose(this::handleUserPicture),
                actions.ofType(UserState.UserOnly.class).compose(this::handleConfiguration)
        ).onErrorReturn(new SettingsMainErrorMapper<>());
    }

    public final Observable<SettingsState> withLoading(final Observable<SettingsState> source) {
        // Brackets the source: Loading(true) comes first, then its states, then Loading(false)
        // once it completes. An error that reaches here would therefore skip the closing
        // Loading(false).
        return source.startWith(new SettingsState.Loading(true))
                .concatWith(Observable.just(new SettingsState.Loading(false)));
    }

    public final Observable<SettingsState> handleConfiguration(final Observable<UserState.UserOnly> actions) {
        return actions
            .flatMap(action -> CoreClient.INSTANCE.getNetworkConfig(AppConfig.getNetworkId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable(networkResponse -> {
                    final NetworkConfig networkConfig = networkResponse.getNetworkConfig();
                    if (networkConfig != null) {
                        return Observable.<SettingsState>just(new SettingsState.ConfigLoaded(networkConfig, action.getUser()));
                    } else {
                        return null;
                    }
                })
                .onErrorReturn(error -> {
                    Logger.error(error);
                    return new SettingsState.UserReady(action.getUser());
                })
                .compose(this::withLoading));
    }

    public final Session getUserRepository() {
        return userRepository;
    }

    public final Observable<SettingsState> handleUserPicture(final Observable<UserState.UserWithFile> actions) {
        // flatMap lets uploads from several actions run at once. Each upload is subscribed on the
        // IO scheduler with the profile save chained after it, and observeOn moves the resulting
        // UserUpdated state to the main thread.
        return actions
                .flatMap(it -> userRepository.updateAvatar(it.getUser(), it.getFile())
                            .subscribeOn(Schedulers.io())
                            .flatMap(user -> userRepository.saveProfile(user))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(updatedUser -> {
                                Logger.info("ok: user info updated successfully.");
                                return Observable.<SettingsState>just(new SettingsState.UserUpdated(updatedUser));
                            })
                            .onErrorReturn(new SettingsMainErrorMapper<>())
                            .compose(this::withLoading)
                );
    }
}
