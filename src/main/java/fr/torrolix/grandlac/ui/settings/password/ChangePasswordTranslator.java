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

import password.ChangePasswordAction;
import password.ChangePasswordState;

public final class ChangePasswordTranslator extends BaseTranslator<ChangePasswordAction, ChangePasswordState> {

    @Inject
    public Session userRepository;

    @Override
    public Observable<ChangePasswordState> translate(Observable<ChangePasswordAction> actions) {
        // No stream-level error mapper here; errors are mapped per action inside changePassword,
        // so one failure does not end the stream.
        return actions.mergeArray(
                actions.ofType(ChangePasswordAction.ChangePassword.class).compose(this::changePassword)
        );
    }

    public final Observable<ChangePasswordState> changePassword(Observable<ChangePasswordAction.ChangePassword> actions) {
        return actions.flatMap(action -> {
            var username = action.getEmail();
            var oldPassword = action.getCurrentPassword();
            var newPassword = action.getNewPassword();
            // The current password is verified first; only when valid is the change requested.
            var observable = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth()
                                .checkCurrentPassword(username, oldPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapObservable(isValid -> changePasswordIfCurrentValid(oldPassword, newPassword, isValid))
                                    .onErrorReturn(ChangePasswordTranslator::toErrorState);
            // Because errors are turned into states before this, the closing OnLoading(false) is
            // always emitted.
            return addLoading(observable);
        });
    }

    @NonNull
    private static ChangePasswordState toErrorState(@NonNull Throwable throwable) {
        return new ChangePasswordState.WrongPassword(throwable);
    }

    /**
     * A false check or a failed change both yield UpdateFailed, so the UI cannot tell them apart
     * here.
     */
    private ObservableSource<? extends ChangePasswordState> changePasswordIfCurrentValid(@NonNull String oldPassword, @NonNull String newPassword, @NonNull Boolean isValid) {
        if (isValid) {
            var result = getUserRepository().isEmailAvailable(oldPassword, newPassword);

            return result
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(aBoolean -> passwordChangeResult(aBoolean))
                    .onErrorReturn(throwable -> new ChangePasswordState.UpdateFailed());
        }
        else {
            return Observable.just(new ChangePasswordState.UpdateFailed());
        }
    }

    private static Observable<? extends ChangePasswordState> passwordChangeResult(boolean changed) {
        if (changed) { return Observable.just(new ChangePasswordState.Updated()); }
        else {
            ChangePasswordState failure = new ChangePasswordState.UpdateFailed();
            return Observable.just(failure);
        }
    }

    public final Observable<ChangePasswordState> addLoading(Observable<ChangePasswordState> actions) {
        return actions.startWith(new ChangePasswordState.OnLoading(true))
                .concatWith(Observable.just(new ChangePasswordState.OnLoading(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectChangePassword(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
