/*
 * User actions sent from the contact screen; ContextReady carries the Android Context once the
 * fragment's view exists.
 */
package contact.ui;

import android.content.Context;

/**
 * Actions utilisateur
 */
public abstract class ContactAction {

    public ContactAction() {}
    /**
     * Le contexte est disponible
     */
    public static final class ContextReady extends ContactAction {
        /**
         * Held by reference.
         */
        public final Context context;

        public ContextReady(Context context) {
            super();
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }
    }
}
