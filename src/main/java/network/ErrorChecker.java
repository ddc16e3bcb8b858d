package network;

import android.accounts.NetworkErrorException;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;

import java.io.IOException;

/**
 * Whether an error of a call is a network failure, as HomeTranslator.isNetworkError tells it: an
 * error body of the backend by its INTERNET_* codes; otherwise any IOException (timeouts, refused
 * connections and socket errors included) or NetworkErrorException.
 */
public final class ErrorChecker {

    private ErrorChecker() {
    }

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

    /**
     * A birth date as the backend stores it (BaseUser.SERVER_DATE_FORMAT) rewritten in ISO 8601
     * calendar form (yyyy-MM-dd); a string that does not parse is returned unchanged.
     */
    public static String toIsoDate(String date) {
        try {
            java.util.Date parsed = new java.text.SimpleDateFormat(
                    fr.torrolix.ticket.common.model.BaseUser.SERVER_DATE_FORMAT, java.util.Locale.US).parse(date);
            return parsed == null ? date : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(parsed);
        } catch (java.text.ParseException e) {
            return date;
        }
    }
}
