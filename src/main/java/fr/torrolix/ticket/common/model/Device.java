/*
 * Describes the running device and app to the backend: a fixed os code, the Android release, the
 * device model and the app's versionName. The constructor reads these from Build and the
 * PackageManager. Companion.toJson3 builds a fresh Device and turns it into JSON with Gson, using
 * the SerializedName keys. Nothing is cached, so each toJson3 call queries the PackageManager
 * again.
 */
package fr.torrolix.ticket.common.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Device {
    private static final String ANDROID_REFERENCE = "2";
    public static final Companion Companion = new Companion(null);

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("model")
    private final String model;

    @SerializedName("os")
    private final String os;

    @SerializedName("os_version")
    private final String osVersion;

    public Device(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The os field always carries ANDROID_REFERENCE; only the other three values come from the
        // device.
        this.os = ANDROID_REFERENCE;
        String str = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(str, "Build.VERSION.RELEASE");
        this.osVersion = str;
        String str2 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str2, "Build.MODEL");
        this.model = str2;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 256);
        } catch (PackageManager.NameNotFoundException e) {
            // rethrow never returns; the throw keyword here only ends the branch for Java's
            // definite-assignment rules. The caller receives the original NameNotFoundException
            // even though the constructor declares no checked exception.
            throw rethrow(e);
        }
        this.appVersion = packageInfo.versionName;
        // A package with no versionName gets the string "unknown", so the app_version field in the
        // JSON is never null.
        if (this.appVersion == null) {
            this.appVersion = "unknown";
        }
    }

    // Throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged, whatever its
        // real type.
        throw (T) thrown;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String toJson3(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String json = new Gson().toJson(new Device(context));
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(device)");
            return json;
        }
    }
}
