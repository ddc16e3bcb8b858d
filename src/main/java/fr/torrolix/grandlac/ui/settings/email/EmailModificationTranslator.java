/*
 * Turns email-change screen actions into UI states. Each Submit runs the repository update off the
 * main thread and delivers on it, giving a loading-on value, then UiClose, then loading-off, or a
 * mapped error state in place of the close. inject must run through the AppComponent before
 * translate so that userRepository is set.
 */
package fr.torrolix.grandlac.ui.settings.email;

import account.Session;

import app.di.AppComponent;

import app.settings.email.EmailModificationAction;
import app.settings.email.EmailModificationUi;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import javax.inject.Inject;

public final class EmailModificationTranslator extends BaseTranslator<EmailModificationAction, EmailModificationUi> {

    @Inject
    public Session userRepository;


    @Override
    public Observable<EmailModificationUi> translate(Observable<EmailModificationAction> actions) {
        // Request errors are mapped inside updateEmail so later actions are still translated; the
        // mapper on the merged stream only ends it for failures raised outside a request.
        return actions.mergeArray(
                actions.ofType(EmailModificationAction.Submit.class).compose(this::updateEmail)
        ).onErrorReturn(new EmailModificationErrorMapper<>());
    }

    public final Observable<EmailModificationUi> updateEmail(Observable<EmailModificationAction.Submit> actions) {
        // flatMap lets several Submits run at once, so their states may interleave. A null
        // password throws while the request is being built, outside the inner error mapper, so it
        // ends the whole stream through the mapper in translate.
        return actions.flatMap(action ->
                getUserRepository().updatePassword(action.getUser(), Objects.requireNonNull(action.getPassword()), action.getUser().getUserMail())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(it -> updateSuccess())
                        .compose(this::addLoading)
                        .onErrorReturn(new EmailModificationErrorMapper<>())
        );
    }

    private Observable<EmailModificationUi> updateSuccess() {
        return Observable.just(new EmailModificationUi.UiClose());
    }

    /**
     * startWith emits its value before the source is subscribed; the closing value follows only on
     * normal completion.
     */
    public final Observable<EmailModificationUi> addLoading(Observable<EmailModificationUi> observable) {
        return observable.startWith(new EmailModificationUi.UiLoading(true))
                .concatWith(Observable.just(new EmailModificationUi.UiLoading(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectEmailModification(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
