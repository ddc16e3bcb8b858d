/*
 * Sets the Session used by a ResetPasswordTranslator by writing its userRepository field directly.
 */
package app.resetpassword;

import fr.torrolix.grandlac.ui.resetpassword.ResetPasswordTranslator;

import account.Session;

public final class ResetPasswordInjector {

    public static void injectSession(ResetPasswordTranslator instance, Session service) {
        instance.userRepository = service;
    }

}
