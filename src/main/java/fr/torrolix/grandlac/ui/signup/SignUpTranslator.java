package fr.torrolix.grandlac.ui.signup;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import data.Session;

import javax.inject.Inject;

import td.e_2;
import td.h_2;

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
    public e_2<SignUpState> translate(e_2<SignUpAction> actions) {
        return e_2.P(
                signUpActions(actions.T(SignUpAction.SignUp.class))
        ).V(new ErrorMapper<>());
    }

    /**
     * Each request is wrapped so loading starts before the call and is cleared once the call's
     * stream ends.
     */
    private h_2<SignUpState> signUpAction(SignUpAction.SignUp signUp) {
        return addLoading(getUserRepository().signUp(
                signUp.getLogin(),
                signUp.getPassword(),
                signUp.getEmail(),
                signUp.getPhone(),
                signUp.getCode()
        )
                .i0(qe.awb_2.awc())
                .R(qe.awb_2.awc())
                .R(vd.awb_2.awb())
                .A(signUpState -> e_2.L(new SignUpState.Success(signUpState))));
    }

    /**
     * Each SignUp action starts its own sign-up call; results of concurrent requests are merged.
     */
    public final e_2<SignUpState> signUpActions(e_2<SignUpAction.SignUp> signUps) {
        return signUps.A(action -> signUpAction(action));
    }

    /**
     * Emits OnLoading(true) first, then the call's states, then OnLoading(false) after completion,
     * so the flag is cleared only when the call finishes.
     */
    public final e_2<SignUpState> addLoading(e_2<SignUpState> states) {
        return states.c0(new SignUpState.OnLoading(true))
                .o(e_2.L(new SignUpState.OnLoading(false)));
    }

    public final Session getUserRepository() {
        return userRepository;
    }
}
