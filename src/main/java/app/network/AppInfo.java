package app.network;

/** The app's name and version, set once at start by CoreClient and sent with every request. */
public final class AppInfo {
    private static String appName = "";
    private static String appVersion = "";

    private AppInfo() {
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String name) {
        // Null is stored as empty, so the getters never return null and the headers built from
        // them never read "null".
        appName = name == null ? "" : name;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String version) {
        appVersion = version == null ? "" : version;
    }
}
