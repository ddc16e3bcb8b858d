/*
 * Turns login screen events into login UI states. translate splits the event stream by type and
 * merges six handlers. Email, phone and the two third-party logins call the injected Session,
 * select a profile when needed, and map the user to a state through toLoginState; user selection
 * routes the user and logout clears the session. Most request paths are wrapped by
 * withLoadingState and convert failures with toLoginErrorState inside the wrapper, so the merged
 * stream keeps running after a failed attempt. inject must run first because both repository
 * getters throw while their fields are unset.
 */
package fr.torrolix.grandlac.ui.login;

import android.content.Context;

import app.di.AppComponent;

import app.session.AppConfig;
import app.session.AppState;
import app.session.AppUtils;
import app.session.PushHelper;

import auth.TorrolixPassAuthHolder;
import auth.UserSession;

import profile.UserCompletion;
import login.LoginWrapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import login.LoginEvent;
import login.LoginUiState;
import login.LoginValidator;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.Intrinsics;

import util.RxUtilsKt;

import java.util.List;

import region.UserProvider;

import account.Config;
import account.Session;

import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LoginTranslator extends BaseTranslator<LoginEvent, LoginUiState> {

    /**
     * Read through getTicketRepository; only onAuthEvents uses it, for the availability check when
     * the trip filter is enabled.
     */
    public Config ticketRepository;
    /**
     * Set by injectLogin and read through getUserRepository for the login, logout, token, avatar
     * upload and profile selection calls.
     */
    public Session userRepository;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectLogin(this);
    }

    @Override
    public Observable<LoginUiState> translate(Observable<LoginEvent> uiActions) {
        // There is no onErrorReturn on the merged stream, so each handler must catch its own
        // failures. Facebook and Google events both end up in requestLogin.
        Observable<LoginUiState> mergeArray = Observable.mergeArray(
                onEmailLoginEvents(uiActions.ofType(LoginEvent.LoginWithCredentials.class)),
                onLoginWrapperEvents(uiActions.ofType(LoginEvent.FacebookLogin.class)),
                onProfileEvents(uiActions.ofType(LoginEvent.GoogleLogin.class)),
                onPhoneLoginEvents(uiActions.ofType(LoginEvent.PhoneLogin.class)),
                onAuthEvents(uiActions.ofType(LoginEvent.UserSelected.class)),
                onLogoutEvents(uiActions.ofType(LoginEvent.Logout.class))
        );
        return mergeArray;
    }

    public final Observable<LoginUiState> onAuthEvents(Observable<LoginEvent.UserSelected> uiActions) {
        Observable<LoginUiState> loading = uiActions.flatMap(it -> {

            User user = it.getUser();

            // The push subscription is a side effect run inside flatMap, once for every
            // UserSelected event, whichever branch follows. No Loading states are emitted by this
            // handler.
            if (AppConfig.isPushEnabled()) {
                PushHelper.INSTANCE.subscribe();
            }

            if (AppConfig.isTripFilterEnabled()) {
                return getTicketRepository().isAvailable()
                        .flatMapObservable(isWalletEmpty -> {

                            // Only a true result changes AppState; a false one leaves the flag as
                            // it was rather than clearing it.
                            if (isWalletEmpty) {
                                AppState.INSTANCE.setWalletEmpty(true);
                            }
                            return routeAfterLogin(user);

                        })
                        .onErrorReturn(throwable -> {

                            // A failed availability check still ends in Dismiss, so even an
                            // incomplete user closes the screen instead of being sent to the
                            // profile screen.
                            Logger.logError(throwable);
                            return new LoginUiState.Dismiss();
                        });

            } else {
                return routeAfterLogin(user);
            }
        });

        return loading;
    }

    // When profiling is disabled and no profile is selected yet, the first profile is selected
    private Observable<User> fetchThirdPartyProfile(UserProvider userThirdParty) {
        Observable<User> source;
        if (!AppConfig.isProfilingEnabled() && userThirdParty.getUser().getProfileId() == null) {
            // Any exception here is logged and returned as Observable.error, which requestLogin's
            // onErrorReturn turns into TokenReceived. Examples are an IndexOutOfBoundsException
            // from get(0) on an empty profile list or a NullPointerException from checkNotNull.
            try {
                Session session = getUserRepository();
                String cacheToken = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCacheToken();
                List<User> profiles = userThirdParty.getUser().getProfiles();
                Intrinsics.checkNotNull(profiles);
                String profileId = profiles.get(0).getProfileId();
                Intrinsics.checkNotNull(profileId);
                source = session.selectProfile(cacheToken, profileId);
            } catch (Exception e) {
                Logger.logError(e);
                source = Observable.error(e);
            }
        } else {
            // With profiling enabled, or a profile already chosen, the third-party user passes
            // through unchanged and toLoginState decides the state.
            source = Observable.just(userThirdParty.getUser());
        }
        return source;
    }

    // When profiling is disabled and no profile is selected yet, the first profile is selected
    private Observable<User> resolveUserState(User user) {
        Observable<User> source;
        if (!AppConfig.isProfilingEnabled() && user.getProfileId() == null) {
            // Performs the same profile selection as fetchThirdPartyProfile, starting from a plain
            // User. Failures become Observable.error and end as TokenReceived in
            // onEmailLoginEvents.
            try {
                Session session = getUserRepository();
                String cacheToken = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCacheToken();
                List<User> profiles = user.getProfiles();
                Intrinsics.checkNotNull(profiles);
                String profileId = profiles.get(0).getProfileId();
                Intrinsics.checkNotNull(profileId);
                source = session.selectProfile(cacheToken, profileId);
            } catch (Exception e) {
                Logger.logError(e);
                source = Observable.error(e);
            }
        } else {
            source = Observable.just(user);
        }
        return source;
    }

    public final Observable<LoginUiState> onEmailLoginEvents(Observable<LoginEvent.LoginWithCredentials> uiActions) {
        Observable<LoginUiState> loading = uiActions.flatMap(
                it -> {

                    Context context = it.getContext();
                    String email = it.getEmail();
                    String password = it.getPassword();

                    // An invalid form gives Loading(true), Idle, Loading(false) without any
                    // network call.
                    if (!LoginValidator.INSTANCE.isValid(context, email, password)) {
                        return withLoadingState(Observable.just(new LoginUiState.Idle()));
                    }
                    // Only this path uses LoginUiState.Error; server failures further down become
                    // TokenReceived through toLoginErrorState.
                    if (!AppUtils.isNetworkAvailable(context)) {
                        String message = context.getString(fr.torrolix.larochesuryon.R.string.common_alert_network_error);
                        return withLoadingState(Observable.just(new LoginUiState.Error(message)));
                    }
                    Session session = getUserRepository();
                    Intrinsics.checkNotNull(email);
                    Intrinsics.checkNotNull(password);
                    // observeOn moves toLoginState and the error mapping to the Android main
                    // thread. onErrorReturn sits inside withLoadingState, so Loading(false) still
                    // follows a failure. For example, a user with a profileId gives Loading(true),
                    // Success(user), Loading(false).
                    return withLoadingState(session.login(email, password)
                            .flatMap(user -> resolveUserState(user))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(user -> toLoginState(user))
                            .onErrorReturn(throwable -> toLoginErrorState(throwable)));

                }
        );
        return loading;
    }

    /**
     * When logged in, a completed logout gives Loading(true), Empty, Loading(false), and a failed
     * one gives Loading(true), TokenReceived, Loading(false). When not logged in, Empty is emitted
     * between the loading states without calling the repository.
     */
    public final Observable<LoginUiState> onLogoutEvents(Observable<LoginEvent.Logout> uiActions) {
        // Emits OnLogoutSucceed straight away when no user is logged in. A failed logout becomes
        // an error state instead of ending the merged stream.
        Observable<LoginUiState> loading = uiActions.flatMap(
                it -> (UserSession.INSTANCE.isLogged())
                        ? withLoadingState(getUserRepository().logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThen(Observable.<LoginUiState>just(new LoginUiState.Empty()))
                        .onErrorReturn(throwable -> toLoginErrorState(throwable))
                ) : withLoadingState(Observable.<LoginUiState>just(new LoginUiState.Empty()))
        );
        return loading;
    }

    /**
     * Handles FacebookLogin events by passing their LoginWrapper to requestLogin; the body matches
     * onProfileEvents.
     */
    public final Observable<LoginUiState> onLoginWrapperEvents(Observable<LoginEvent.FacebookLogin> uiActions) {
        Observable<LoginUiState> loading = uiActions.flatMap(it -> requestLogin(it.getLoginWrapper()));
        return loading;
    }

    /**
     * Handles GoogleLogin events by passing their LoginWrapper to requestLogin.
     */
    public final Observable<LoginUiState> onProfileEvents(Observable<LoginEvent.GoogleLogin> uiActions) {
        Observable<LoginUiState> loading = uiActions.flatMap(it -> requestLogin(it.getLoginWrapper()));
        return loading;
    }

    public final Observable<LoginUiState> onPhoneLoginEvents(Observable<LoginEvent.PhoneLogin> uiActions) {
        // Phone login skips profile selection: the user from getAuthToken goes straight to
        // toLoginState. With profiling disabled and no profile id, it therefore ends in
        // TokenReceived. subscribeOn(io) runs the token request off the main thread.
        Observable<LoginUiState> source = uiActions.flatMap(action ->
                withLoadingState(getUserRepository().getAuthToken(action.getToken(), action.isNewUser(), action.getPhoneNumber())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(userProvider -> toLoginState(userProvider.getUser()))
                                    .onErrorReturn(throwable -> toLoginErrorState(throwable)))

        );

        return source;

    }

    /**
     * Calls uploadAvatar with the wrapper and its user to obtain the UserProvider used for profile
     * selection, running it on the io scheduler. The result then goes through
     * fetchThirdPartyProfile and toLoginState, with failures mapped inside the loading frame.
     */
    public final Observable<LoginUiState> requestLogin(LoginWrapper provider) {
        Observable<LoginUiState> source = getUserRepository().uploadAvatar(provider, provider.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        userThirdParty -> fetchThirdPartyProfile(userThirdParty))
                .flatMap(user -> toLoginState(user))
                .onErrorReturn(throwable -> toLoginErrorState(throwable));

        return withLoadingState(source);
    }

    /**
     * A profileId gives Success. Otherwise, a profile list with profiling enabled gives
     * ProfilesAvailable carrying the current cache token. With profiling disabled, or with no
     * profile list, it yields TokenReceived via toLoginErrorState, which also logs and reports the
     * error.
     */
    public final Observable<LoginUiState> toLoginState(User user) {
        Observable<LoginUiState> source;

        if (user.getProfileId() != null) {
            source = Observable.just(new LoginUiState.Success(user));
        } else if (user.getProfiles() != null) {
            if (AppConfig.isProfilingEnabled()) {
                String cacheToken = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCacheToken();
                List<User> profiles = user.getProfiles();
                Intrinsics.checkNotNull(profiles);
                source = Observable.just(new LoginUiState.ProfilesAvailable(cacheToken, profiles));
            } else {
                source = Observable.just(toLoginErrorState(new Throwable("profiles not found!!")));
            }
        } else {
            source = Observable.just(toLoginErrorState(new Throwable("profiles not found!!")));
        }
        return source;
    }

    /**
     * Emits one state and makes no repository call; onAuthEvents uses it on each path where the
     * availability check does not fail.
     */
    public final Observable<LoginUiState> routeAfterLogin(User user) {
        Observable<LoginUiState> source;
        // A completed user dismisses the screen, and an incomplete one opens the profile screen.
        if (UserCompletion.isCompleted(user)) {
            source = Observable.just(new LoginUiState.Dismiss());
        } else {
            source = Observable.just(new LoginUiState.Navigate());
        }
        return source;
    }

    /**
     * Logs the error and records it to Crashlytics, then wraps the message resolved against the
     * application context in TokenReceived. Returning a plain state lets onErrorReturn call it
     * directly.
     */
    public final LoginUiState toLoginErrorState(Throwable e) {

        Logger.logError(e);
        FirebaseCrashlytics.getInstance().recordException(e);

        Context context = App.getAppContext();
        String errorMessage = RxUtilsKt.getErrorMessage(e, context);
        return new LoginUiState.TokenReceived(errorMessage);
    }

    /**
     * concatWith only runs after source completes, so an error in source would skip
     * Loading(false). Callers apply onErrorReturn inside the wrapper, which keeps Loading(false)
     * after failures.
     */
    public final Observable<LoginUiState> withLoadingState(Observable<LoginUiState> source) {
        return source.startWith(new LoginUiState.Loading(true))
                .concatWith(Observable.just(new LoginUiState.Loading(false)));
    }

    /**
     * Throws UninitializedPropertyAccessException naming ticketRepository when inject has not set
     * it.
     */
    public final Config getTicketRepository() {
        Config config = this.ticketRepository;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketRepository");
        }
        return config;
    }

    /**
     * Applies the same check to userRepository; every login, logout and profile call goes through
     * here.
     */
    public final Session getUserRepository() {
        Session session = this.userRepository;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userRepository");
        }
        return session;
    }
}
