/*
 * UiState has one data-free case, EmptyState, which is reached through its shared INSTANCE.
 */
package app.splash;

public abstract class UiState {
    public UiState() {
    }

    public static final class EmptyState extends UiState {
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super();
        }
    }
}
