package fr.torrolix.grandlac.ui.settings.email;

import account.Session;

import app.di.AppComponent;

import app.settings.email.EmailModificationAction;
import email.EmailModificationState;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import javax.inject.Inject;

public final class EmailModificationTranslator extends BaseTranslator<EmailModificationAction, EmailModificationState> {

    @Inject
    public Session userRepository;


    @Override
    public Observable<EmailModificationState> translate(Observable<EmailModificationAction> actions) {
        // The error mapper sits on the merged stream, so any failure ends it after a single mapped
        // state; later actions are not translated.
        return actions.mergeArray(
                actions.ofType(EmailModificationAction.UpdateEmail.class).compose(this::updateEmail)
        ).onErrorReturn(new EmailModificationErrorMapper<>());
    }

    public final Observable<EmailModificationState> updateEmail(Observable<EmailModificationAction.UpdateEmail> actions) {
        // flatMap lets updates overlap; states from concurrent requests may interleave. A null
        // password on the user fails fast with a NullPointerException, which the mapper reports as
        // UiInfo.
        return actions.flatMap(action ->
                getUserRepository().updatePassword(action.getUser(), Objects.requireNonNull(action.getUser().getPassword()), action.getNewEmail())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(it -> updateSuccess())
                        .compose(this::addLoading)
        );
    }

    private Observable<EmailModificationState> updateSuccess() {
        return Observable.just(new EmailModificationState.UiClose());
    }

    /**
     * Brackets the inner stream with OnLoading(true) before and OnLoading(false) after completion;
     * on error the closing false is never emitted.
     */
    public final Observable<EmailModificationState> addLoading(Observable<EmailModificationState> observable) {
        return observable.startWith(new EmailModificationState.OnLoading(true))
                .concatWith(Observable.just(new EmailModificationState.OnLoading(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectEmailModification(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
