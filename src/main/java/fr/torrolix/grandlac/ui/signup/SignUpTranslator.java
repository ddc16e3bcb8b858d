/*
 * Turns SignUpForm states into sign-up events. Each form triggers a register call on the injected
 * Session, and its result is wrapped as UserLoaded between loading toggles. An error from one
 * registration becomes an ErrorEvent inside that inner stream, so the outer stream keeps accepting
 * later forms.
 */
package fr.torrolix.grandlac.ui.signup;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import account.Session;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.signup.SignUpState;
import app.signup.SignUpEvent;

public final class SignUpTranslator extends BaseTranslator<SignUpState, SignUpEvent> {

    @Inject
    public Session userRepository;

    @Override
    public void inject(AppComponent appComponent) {
        // Populates userRepository through the component; signUpAction reads it via
        // getUserRepository, so injection has to have happened before any form is processed.
        appComponent.injectSignUp(this);
    }

    @Override
    public Observable<SignUpEvent> translate(Observable<SignUpState> actions) {
        // Only SignUpForm is handled. The outer onErrorReturn turns any error that escapes into a
        // final ErrorEvent, after which the stream completes.
        return Observable.mergeArray(
                signUpActions(actions.ofType(SignUpState.SignUpForm.class))
        ).onErrorReturn(new ErrorMapper<>());
    }

    private ObservableSource<SignUpEvent> signUpAction(SignUpState.SignUpForm signUp) {
        return addLoading(getUserRepository().register(
                signUp.getEmail(),
                signUp.getPassword(),
                signUp.getFirstName(),
                signUp.getLastName(),
                signUp.getPhone()
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(signUpState -> Observable.<SignUpEvent>just(new SignUpEvent.UserLoaded(signUpState)))
                .onErrorReturn(new ErrorMapper<>()));
    }

    public final Observable<SignUpEvent> signUpActions(Observable<SignUpState.SignUpForm> signUps) {
        // flatMap lets registrations overlap: each form gets its own inner stream, and their
        // events may interleave.
        return signUps.flatMap(action -> signUpAction(action));
    }

    public final Observable<SignUpEvent> addLoading(Observable<SignUpEvent> states) {
        // For one successful form the order is ToggleEvent(true), UserLoaded, ToggleEvent(false).
        // On failure ErrorEvent takes UserLoaded's place, because the inner onErrorReturn
        // completes normally and concatWith still appends the closing toggle.
        return states.startWith(new SignUpEvent.ToggleEvent(true))
                .concatWith(Observable.just(new SignUpEvent.ToggleEvent(false)));
    }

    public final Session getUserRepository() {
        return userRepository;
    }
}
