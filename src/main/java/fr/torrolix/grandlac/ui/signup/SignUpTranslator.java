package fr.torrolix.grandlac.ui.signup;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import account.Session;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import signup.SignUpAction;
import signup.SignUpState;

/**
 * Turns sign-up actions into sign-up states; failures of the whole stream become an error state
 * instead of terminating it.
 */
public final class SignUpTranslator extends BaseTranslator<SignUpAction, SignUpState> {

    @Inject
    public Session userRepository;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSignUp(this);
    }

    @Override
    public Observable<SignUpState> translate(Observable<SignUpAction> actions) {
        return Observable.mergeArray(
                signUpActions(actions.ofType(SignUpAction.SignUp.class))
        ).onErrorReturn(new ErrorMapper<>());
    }

    /**
     * Each request is wrapped so loading starts before the call and is cleared once the call's
     * stream ends.
     */
    private ObservableSource<SignUpState> signUpAction(SignUpAction.SignUp signUp) {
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
                .flatMap(signUpState -> Observable.just(new SignUpState.Success(signUpState))));
    }

    /**
     * Each SignUp action starts its own sign-up call; results of concurrent requests are merged.
     */
    public final Observable<SignUpState> signUpActions(Observable<SignUpAction.SignUp> signUps) {
        return signUps.flatMap(action -> signUpAction(action));
    }

    /**
     * Emits OnLoading(true) first, then the call's states, then OnLoading(false) after completion,
     * so the flag is cleared only when the call finishes.
     */
    public final Observable<SignUpState> addLoading(Observable<SignUpState> states) {
        return states.startWith(new SignUpState.OnLoading(true))
                .concatWith(Observable.just(new SignUpState.OnLoading(false)));
    }

    public final Session getUserRepository() {
        return userRepository;
    }
}
