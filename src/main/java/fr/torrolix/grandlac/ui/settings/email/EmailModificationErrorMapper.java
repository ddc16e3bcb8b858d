/*
 * Turns a failed email-change request into a state the screen can show, after logging the failure.
 * It serves as an RxJava onErrorReturn function, so a failing stream ends with one
 * EmailModificationUi value instead of an error. apply casts its argument to Throwable and passes
 * it to mapError, which picks the state from the throwable's cause.
 */
package fr.torrolix.grandlac.ui.settings.email;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import app.settings.email.EmailModificationUi;

import fr.torrolix.grandlac.App;

import io.reactivex.functions.Function;

import logging.Logger;

import util.RxUtilsKt;

public final class EmailModificationErrorMapper<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        return mapError((Throwable) o);
    }

    public final T mapError(@NonNull Throwable throwable) {
        Logger.logError(throwable);
        EmailModificationUi msg;
        // Only the wrapped cause is tested, so a Firebase credentials or collision exception
        // passed in directly, not as a cause, falls through to the generic UiInfo branch.
        if (throwable.getCause() instanceof FirebaseAuthInvalidCredentialsException ) {
            msg = new EmailModificationUi.UiPasswordWrong();
        } else if (throwable.getCause() instanceof FirebaseAuthUserCollisionException) {
            msg = new EmailModificationUi.UiEmailInUse();
        } else {
            // With no cause, UiInfo carries the throwable's own message.
            var errorMsg = throwable.getCause() != null ?
                                    RxUtilsKt.getErrorMessage(throwable.getCause(), App.getAppContext()) : RxUtilsKt.getErrorMessage(throwable, App.getAppContext());

            msg = new EmailModificationUi.UiInfo(errorMsg);
        }
        return (T) msg;
    }
}
