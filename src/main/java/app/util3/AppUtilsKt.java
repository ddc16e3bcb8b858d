/*
 * Static helpers shared across the app: view visibility and group click wiring, detecting an
 * invalid-auth-token error, checking whether a user's profile lacks required fields, reformatting
 * dates, reading the app's name and resources, localizing digits, and showing toasts.
 * getApplicationContext, getAppName, getAppResources and localizeDigits all read through App's
 * static context.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;
import fr.torrolix.ticket.common.model.User;

import app.session.UserKeys;

import auth.TorrolixPassAuthHolder;

import login.LoginProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class AppUtilsKt {

    public static final void setVisibleOrGone(
        @NonNull View view,
        boolean visible
    ) {
        // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static final void setGroupClickListener(
        @NonNull Group group,
        View.OnClickListener listener
    ) {
        // A Group only lists view ids. Each referenced view is looked up from the group's root
        // view and gets the same listener. An empty group sets nothing.
        for (int id : group.getReferencedIds()) {
            group.getRootView()
                    .findViewById(id)
                    .setOnClickListener(listener);
        }
    }

    public static final boolean isAuthTokenInvalid(@NonNull Throwable error) {
        // Server error bodies are checked by their code. Any other throwable is matched by a
        // case-sensitive search of its message for the token-invalid key, and a null message
        // counts as not invalid.
        if (error instanceof ErrorBody) {
            return ((ErrorBody) error).getCode() == ErrorCode.AUTHENTICATION_TOKEN_INVALID;
        } else {
            String message = error.getMessage();
            return message != null && StringsKt.contains(message, UserKeys.tokenInvalidKey, false);
        }
    }

    public final static boolean isProfileIncomplete(@NonNull User user) {
        boolean isProfileIncomplete;

        // Phone-login users need a phone and an email; users of any other login provider also need
        // a password. Null and empty both count as missing, so an email of "" makes the profile
        // incomplete.
        if (TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider() == LoginProvider.PHONE) {
            isProfileIncomplete = user.getPhone() == null || user.getPhone().length() == 0 || user.getEmail() == null || user.getEmail().length() == 0;
        } else {
            isProfileIncomplete = user.getPassword() == null || user.getPassword().length() == 0 || user.getPhone() == null || user.getPhone().length() == 0 || user.getEmail() == null || user.getEmail().length() == 0;
        }

        return isProfileIncomplete;
    }

    @NonNull
    public final static String formatIsoDateShort(
        String isoDate
    ) {
        String dateShort = "";
        // Parses in the default locale and time zone and keeps only the date part, so
        // yyyy-MM-ddTHH:mm:ss input comes out as dd/MM/yy. Null input returns an empty string, and
        // so does unparseable input once its stack trace is printed.
        SimpleDateFormat iso8601SDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        if (isoDate == null) {
            return dateShort;
        }

        try {
            Date date = iso8601SDF.parse(isoDate);
            dateShort = new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateShort;
    }

    @NonNull
    public final static Context getApplicationContext() {
        Context applicationContext = App.getAppContext().getApplicationContext();
        return applicationContext;
    }

    @NonNull
    public final static String getAppName() {
        // Returns the application label resolved through the package manager.
        return getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString();
    }


    @NonNull
    public final static Resources getAppResources() {
        Resources resources = getApplicationContext().getResources();
        return resources;
    }


    /**
     * Replaces Arabic-Indic digits and decimal separator of the given text with ASCII ones when the app is right-to-left
     */
    public static final String localizeDigits(@NonNull String text) {
        String value;
        boolean isRtl = getApplicationContext().getResources().getBoolean(R.bool.is_rtl);
        // The ten Arabic-Indic digits and the Arabic decimal separator are each replaced in turn.
        // The replacements are independent of each other, so their order does not change the
        // result.
        value = isRtl
                ? StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "٠", "0", false), "٫", ".", false), "١", "1", false), "٢", "2", false), "٣", "3", false), "٤", "4", false), "٥", "5", false), "٦", "6", false), "٧", "7", false), "٨", "8", false), "٩", "9", false)
                : text;
        return value;
    }

    public final static void showToast(@NonNull Context context, int msg) {
        // Both the message lookup and the toast use the application context instead of the context
        // that was passed in.
        Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getString(msg), Toast.LENGTH_SHORT).show();
    }
}
