package network;

import android.accounts.NetworkErrorException;

import java.io.IOException;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;

/**
 * Tells a failure to reach the backend from other errors (the same rule as HomeTranslator's).
 */
public final class ErrorChecker {
    private ErrorChecker() {
    }

    /**
     * ErrorBody counts by its INTERNET_* codes; otherwise any IOException (timeouts, refused or
     * lost connections) or NetworkErrorException does.
     */
    public static boolean isNetworkError(Throwable e) {
        if (e instanceof ErrorBody) {
            ErrorCode error = ((ErrorBody) e).getCode();
            return error == ErrorCode.INTERNET_NO_DATA ||
                    error == ErrorCode.INTERNET_TIMEOUT ||
                    error == ErrorCode.INTERNET_ERROR ||
                    error == ErrorCode.INTERNET_UNKNOWN_ERROR;
        }
        return e instanceof IOException || e instanceof NetworkErrorException;
    }
}
