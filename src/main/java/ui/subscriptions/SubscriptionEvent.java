/*
 * Declares the events the subscriptions screen sends; its one subclass, Load, is a shared
 * singleton that asks for the list to be loaded.
 */
package ui.subscriptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SubscriptionEvent {
    public SubscriptionEvent() {
    }

    public SubscriptionEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Load extends SubscriptionEvent {
        public static final Load INSTANCE = new Load();

        public Load() {
            super(null);
        }
    }
}
