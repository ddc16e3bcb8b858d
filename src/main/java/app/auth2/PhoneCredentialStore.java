/*
 * Keeps a phone verification id and an SMS code as two string entries in one private
 * SharedPreferences file, reached through the shared INSTANCE. Each getter and setter opens that
 * file through getPreferences, and a getter returns null until its setter has stored a value.
 */
package app.auth2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores phone number authentication credentials, such as the phone verification id and SMS code.
 */
public final class PhoneCredentialStore {

    public static final PhoneCredentialStore INSTANCE = new PhoneCredentialStore();

    public final String getVerificationId(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        return getPreferences(appContext).getString("verification_id", null);
    }

    public final void saveVerificationId(Context context, String verificationId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getVerificationId right after this call already sees the new id.
        getPreferences(context).edit().putString("verification_id", verificationId).apply();
    }

    public final String getSmsCode(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        return getPreferences(appContext).getString("sms_code", null);
    }

    /**
     * smsCode is not null-checked; passing null makes putString drop the sms_code entry, so
     * getSmsCode then returns null.
     */
    public final void saveSmsCode(Context context, String smsCode) {
        Intrinsics.checkNotNullParameter(context, "context");

        getPreferences(context)
                .edit()
                .putString("sms_code", smsCode)
                .apply();
    }

    public final SharedPreferences getPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; every method here uses this one file name, so all of
        // them read and write a single store.
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("firebase.torrolix.phone.credential", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "appContext.getSharedPref…EF, Context.MODE_PRIVATE)");

        return sharedPreferences;
    }
}
