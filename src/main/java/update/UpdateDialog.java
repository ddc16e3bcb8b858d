/*
 * Decides at start-up whether to show an update prompt, using the running version and two versions
 * read from the app's strings, and reports the outcome through UpdateListener. A caller builds it
 * with Builder, setting the version and the listener, then calls show. show reads the strings each
 * time and compares them with compare. It then either calls the listener directly or shows a
 * dialog whose two buttons call it.
 */
package update;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import fr.torrolix.larochesuryon.R;

import version.UpdateChoice;

/**
 * The store version check at start-up. It compares the running version with the version the store
 * publishes (R.string.update_store_version) and its minimum (R.string.update_store_min_version):
 * below the minimum the dialog forces the update (update or leave), below the published version it
 * offers it (update or later). With no newer version, or no store version known, the listener hears
 * onRemindLater at once and start-up goes on. The store is the app's Play Store page.
 */
public final class UpdateDialog {

    public interface UpdateListener {
        void onUpdate(UpdateChoice choice);

        void onRemindLater();

        void onDismiss();

        void onRetry();
    }

    private final Builder builder;

    private UpdateDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        String storeVersion = activity.getString(R.string.update_store_version);
        String minVersion = activity.getString(R.string.update_store_min_version);
        String current = builder.currentVersion;
        UpdateListener listener = builder.listener;
        // An empty minimum never forces. For example, current "2.3" against minimum "2.4" gives
        // compare -1, so forced is true.
        boolean forced = !TextUtils.isEmpty(minVersion) && compare(current, minVersion) < 0;
        // forced and offered are worked out separately. With minimum "2.4" and store "2.5",
        // running "2.3" is both forced and offered, while running "2.4" is only offered.
        boolean offered = !TextUtils.isEmpty(storeVersion) && compare(current, storeVersion) < 0;
        if (!forced && !offered) {
            if (listener != null) {
                listener.onRemindLater();
            }
            return;
        }
        // The choice names the store version when offered and the minimum otherwise. The
        // forced-only case arises when the store version is empty or not above the running one.
        final UpdateChoice choice = new UpdateChoice(offered ? storeVersion : minVersion, forced,
                new UpdateChoice.Store("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Because the dialog is not cancellable, only its buttons close it. The forced message is
        // also used whenever no non-forced message was set.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(forced || builder.messageNoForce == null ? builder.messageForce : builder.messageNoForce)
                .setCancelable(false)
                .setPositiveButton(builder.action, (d, which) -> {
                    if (listener != null) {
                        listener.onUpdate(choice);
                    }
                })
                .setNegativeButton(builder.cancel, (d, which) -> {
                    if (listener == null) {
                        return;
                    }
                    // Declining a forced update reports onDismiss. Declining a non-forced one
                    // reports onRemindLater, the same call made when no update is needed.
                    if (forced) {
                        listener.onDismiss();
                    } else {
                        listener.onRemindLater();
                    }
                });
        dialog.show();
    }

    /** Compares dotted versions number by number ("1.10" is above "1.9"); missing parts count 0. */
    static int compare(String a, String b) {
        // Null counts as empty. Splitting "" gives one empty part, which number turns into 0.
        String[] left = (a == null ? "" : a).split("\\.");
        String[] right = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? number(left[i]) : 0;
            int r = i < right.length ? number(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            // Non-digits are dropped before parsing, so "3-beta" reads as 3 and "rc" as 0. A part
            // too long for an int also gives 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final String title;
        private final String messageForce;
        private final String action;
        private final String cancel;
        private String messageNoForce;
        /**
         * Empty by default, which compares as 0 and so sits below any non-zero version.
         */
        private String currentVersion = "";
        private UpdateListener listener;

        public Builder(Activity activity, String title, String messageForce, String action, String cancel) {
            this.activity = activity;
            this.title = title;
            this.messageForce = messageForce;
            this.action = action;
            this.cancel = cancel;
        }

        public Builder setMessageNoForce(String message) {
            this.messageNoForce = message;
            return this;
        }

        public Builder setCurrentVersion(String version) {
            this.currentVersion = version;
            return this;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialog create() {
            return new UpdateDialog(this);
        }
    }
}
