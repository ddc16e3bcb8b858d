package account;

import android.content.Context;
import android.content.SharedPreferences;

import fr.torrolix.grandlac.App;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Connection backed by a private SharedPreferences file named by preferenceId. Tag counts and the
 * current count share that file, keyed by tagId and by "count".
 */
public final class TcpEndpoint implements Connection {
    public final Lazy preferences;
    public final String preferenceId;

    static {
        new Companion(null);
    }

    /**
     * Initializes a new instance of the [TcpEndpoint] class with the specified preference id.
     *
     * @param preferenceId The ID of the preferences file.
     */
    public TcpEndpoint(String preferenceId) {
        Intrinsics.checkNotNullParameter(preferenceId, "preferenceId");
        this.preferenceId = preferenceId;
        final class PreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

            @Override
            public final SharedPreferences invoke() {
                return App.getAppContext().getApplicationContext().getSharedPreferences(TcpEndpoint.
                        getPreferenceId(TcpEndpoint.this), Context.MODE_PRIVATE);
            }

            public PreferencesProvider() {
                super(0);
            }
        }
        // Lazy, so the file is opened on the first getPreferences() call, not here.
        // App.getAppContext() must be usable by then rather than at construction.
        preferences = LazyKt.lazy(new PreferencesProvider());
    }

    /**
     * Static accessor the preferences lambda uses to read preferenceId.
     */
    public static final String getPreferenceId(TcpEndpoint endpoint) {
        return endpoint.preferenceId;
    }

    /**
     * Stores the current count for the given `tagId`.
     *
     * @param tagId The ID of the tag.
     */
    @Override
    public void storeCurrentCount(String tagId) {
        Intrinsics.checkNotNullParameter(tagId, "tagId");

        SharedPreferences sharedPreferences = getPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // The read and the write run under one lock on the shared instance, so concurrent calls
        // through this class cannot interleave between them. apply() updates memory at once and
        // writes to disk later.
        synchronized (sharedPreferences) {
            // With no current count stored, the tag gets 0. A tagId of "count" reads and writes
            // this same key.
            long currentCount = getPreferences().getLong("count", 0L);
            getPreferences().edit().putLong(tagId, currentCount).apply();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Gets the tag count for the given `tagId`.
     *
     * @param tagId The ID of the tag.
     * @return The tag count or -1 if no tag count is found for the given `tagId`.
     */
    @Override
    public long getTagCount(String tagId) {
        Intrinsics.checkNotNullParameter(tagId, "tagId");

        SharedPreferences sharedPreferences = getPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");

        synchronized (sharedPreferences) {
            // -1 means no value is stored; a stored -1 looks the same.
            return getPreferences().getLong(tagId, -1L);
        }
    }

    @Override
    public long getCount() {
        SharedPreferences sharedPreferences = getPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");

        synchronized (sharedPreferences) {
            // 0 when no current count has been stored yet.
            return getPreferences().getLong("count", 0L);
        }
    }

    /**
     * Sets the tag count for the given `tagId` to the specified `count`.
     *
     * @param tagId The ID of the tag.
     * @param count The tag count.
     */
    @Override
    public void setTagCount(String tagId, long count) {
        Intrinsics.checkNotNullParameter(tagId, "tagId");

        SharedPreferences sharedPreferences = getPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        synchronized (sharedPreferences) {
            // Overwrites any earlier value for this tag.
            getPreferences().edit().putLong(tagId, count).apply();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences.getValue();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
