package util;

import android.content.Context;

import com.google.firebase.FirebaseException;

import java.io.IOException;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.service.AuthErrorMessages;

/**
 * The message to show for an error of a stream: a sign-in error gets its mapped text
 * (AuthErrorMessages), an error body of the backend its message, a failed connection the network
 * alert; anything else its own message, else the generic error.
 */
public final class RxUtilsKt {

    private RxUtilsKt() {
    }

    public static String getErrorMessage(Throwable error, Context context) {
        Throwable cause = error;
        // Sign-in and network errors may come wrapped (e.g. RuntimeException from a callback).
        while (cause != null && !(cause instanceof FirebaseException) && !(cause instanceof IOException)
                && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause instanceof FirebaseException) {
            return AuthErrorMessages.INSTANCE.getErrorMessage(context, (FirebaseException) cause);
        }
        if (cause instanceof IOException) {
            return context.getString(R.string.common_alert_network_error);
        }
        // The message comes from the outer error, not from the cause reached by the loop.
        String message = error == null ? null : error.getMessage();
        if (message != null && message.trim().length() > 0) {
            return message;
        }
        return context.getString(R.string.common_alert_error);
    }
}
