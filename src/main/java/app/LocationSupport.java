package app;

import app.session.AppConfig;

/**
 * Whether the app uses the device's location (the map, the position sent with a purchase): then
 * the start-up asks for the location permissions as well.
 */
public final class LocationSupport {

    private LocationSupport() {
    }

    /**
     * True exactly when AppConfig has geolocation enabled; nothing else is checked.
     */
    public static boolean isBackgroundAllowed() {
        return AppConfig.isGeoEnabled();
    }
}
