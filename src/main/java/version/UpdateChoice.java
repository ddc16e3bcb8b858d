package version;

/**
 * What the user chose in the update dialog: the version to install and the store to get it from.
 */
public final class UpdateChoice {

    /** A store page of the app. */
    public static final class Store {
        private final String url;

        public Store(String url) {
            this.url = url;
        }

        public final String url() {
            return url;
        }
    }

    /**
     * The store version when it is newer than the running one, else the minimum version.
     */
    private final String version;
    private final boolean forced;
    /**
     * Its url is the app's store page, built from the package name in UpdateDialog.
     */
    private final Store store;

    public UpdateChoice(String version, boolean forced, Store store) {
        this.version = version;
        this.forced = forced;
        this.store = store;
    }

    public final String getVersion() {
        return version;
    }

    /** True when the running version is below the store's minimum: it may not be used further. */
    public final boolean isForced() {
        return forced;
    }

    public final Store getStore() {
        return store;
    }
}
