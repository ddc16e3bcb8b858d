/*
 * Translates reset-password actions into UI states. Each SubmitEmail action asks the session to
 * send a verification code to its email on an io thread. Once that completes on the main thread,
 * PasswordSent is emitted, framed by loading states.
 */
package fr.torrolix.grandlac.ui.resetpassword;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import account.Session;

import app.resetpassword.ResetAction;
import app.resetpassword.ResetUiState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public final class ResetPasswordTranslator extends BaseTranslator<ResetAction, ResetUiState> {

    // fields
    @Inject
    public Session userRepository;

    // methods
    @Override
    public void inject(AppComponent component) {
        component.injectResetPassword(this);
    }

    @Override
    public Observable<ResetUiState> translate(Observable<ResetAction> actions) {
        // Each reset request maps its own error to a state, so later reset requests still get
        // a reply.
        return Observable.mergeArray(
                resetPasswordActions(actions.ofType(ResetAction.SubmitEmail.class))
        )
        .onErrorReturn(new ResetPasswordErrorMapper<>());
    }

    /**
     * On success the order is Loading(true), PasswordSent, then Loading(false), because concatWith
     * appends Loading(false) only when the wrapped stream completes.
     */
    public final Observable<ResetUiState> addLoading(Observable<ResetUiState> observable) {
        return observable
                .startWith(new ResetUiState.Loading(true))
                .concatWith(Observable.<ResetUiState>just(new ResetUiState.Loading(false)));
    }

    public final Session getUserRepository() {
        return userRepository;
    }

    public final ObservableSource<ResetUiState> resetPasswordActions(Observable<ResetAction.SubmitEmail> actions) {
        // The error mapping sits outside addLoading, so on failure the screen gets Loading(true)
        // and then Error without Loading(false), and only that action's stream ends.
        return actions.flatMap(resetPasswordAction -> addLoading(
                getUserRepository()
                        .sendVerificationCode(resetPasswordAction.getEmail())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThen(Observable.<ResetUiState>just(ResetUiState.PasswordSent.INSTANCE))
        ).onErrorReturn(new ResetPasswordErrorMapper<>()));
    }
}
