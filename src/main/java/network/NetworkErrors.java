package network;

import android.accounts.NetworkErrorException;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;

import java.io.IOException;

/**
 * Tells a failure of the network (no data, time-out, connection lost) from other errors, the same
 * test HomeTranslator.isNetworkError makes.
 */
public final class NetworkErrors {
    private NetworkErrors() {
    }

    /**
     * An ErrorBody is a network error when its code is one of the INTERNET_* codes; otherwise any
     * IOException (socket, connect, time-out) or NetworkErrorException is one.
     */
    public static boolean isNetworkError(Throwable e) {
        if (e instanceof ErrorBody) {
            ErrorCode error = ((ErrorBody) e).getCode();
            return error == ErrorCode.INTERNET_NO_DATA
                    || error == ErrorCode.INTERNET_TIMEOUT
                    || error == ErrorCode.INTERNET_ERROR
                    || error == ErrorCode.INTERNET_UNKNOWN_ERROR;
        }
        return e instanceof IOException || e instanceof NetworkErrorException;
    }
}
