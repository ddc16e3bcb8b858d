package mail;

import android.content.Intent;

/**
 * Told on the main thread how AppUtils.sendSupportEmail ended: onReady with the send intent to
 * start, or onFailure when the e-mail could not be built or no app could send it.
 */
public interface MailCallback {
    /**
     * The intent is only built here; the receiver has to start it.
     */
    void onReady(Intent intent);

    void onFailure(Throwable error);
}
