/*
 * Turns password-change requests into PasswordState values. Each request first checks the current
 * password through the TorrolixPassAuth instance on an IO thread. When the check passes, it calls
 * the repository, and the boolean it emits picks Updated or UpdateFailed. Progress(true) and
 * Progress(false) frame every request's states. userRepository is injected through the
 * AppComponent.
 */
package fr.torrolix.grandlac.ui.settings.password;

import androidx.annotation.NonNull;

import auth.TorrolixPassAuthHolder;

import account.Session;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ui.password.PasswordAction;
import ui.password.PasswordState;

public final class ChangePasswordTranslator extends BaseTranslator<PasswordAction, PasswordState> {

    @Inject
    public Session userRepository;

    @Override
    public Observable<PasswordState> translate(Observable<PasswordAction> actions) {
        // No error mapper guards this merged stream, so a failure raised outside the per-request
        // handlers reaches the subscriber as an error.
        return actions.mergeArray(
                actions.ofType(PasswordAction.ChangeRequest.class).compose(this::changePassword)
        );
    }

    public final Observable<PasswordState> changePassword(Observable<PasswordAction.ChangeRequest> actions) {
        return actions.flatMap(action -> {
            var username = action.getEmail();
            var oldPassword = action.getCurrentPassword();
            var newPassword = action.getNewPassword();
            var observable = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth()
                                .checkCurrentPassword(username, oldPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                    .<PasswordState>flatMapObservable(isValid -> changePasswordIfCurrentValid(oldPassword, newPassword, isValid))
                                    .onErrorReturn(ChangePasswordTranslator::toErrorState);
            // onErrorReturn sits inside addLoading, so a failed check still completes normally,
            // giving for example Progress(true), WrongPassword, Progress(false).
            return addLoading(observable);
        });
    }

    @NonNull
    private static PasswordState toErrorState(@NonNull Throwable throwable) {
        return new PasswordState.WrongPassword(throwable);
    }

    private ObservableSource<? extends PasswordState> changePasswordIfCurrentValid(@NonNull String oldPassword, @NonNull String newPassword, @NonNull Boolean isValid) {
        if (isValid) {
            // The old and new passwords go to isEmailAvailable, and its emitted boolean is passed
            // on as the change result.
            var result = getUserRepository().isEmailAvailable(oldPassword, newPassword);

            return result
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .<PasswordState>flatMap(aBoolean -> passwordChangeResult(aBoolean))
                    .onErrorReturn(throwable -> new PasswordState.UpdateFailed());
        }
        else {
            // A check that returns false gives UpdateFailed. WrongPassword is used only when the
            // check ends in an error.
            return Observable.just(new PasswordState.UpdateFailed());
        }
    }

    private static Observable<? extends PasswordState> passwordChangeResult(boolean changed) {
        if (changed) { return Observable.just(new PasswordState.Updated()); }
        else {
            PasswordState failure = new PasswordState.UpdateFailed();
            return Observable.just(failure);
        }
    }

    public final Observable<PasswordState> addLoading(Observable<PasswordState> actions) {
        return actions.startWith(new PasswordState.Progress(true))
                .concatWith(Observable.just(new PasswordState.Progress(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectChangePassword(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
