/*
 * Defines the action type for CgvFragment; its only action, AttachContext, holds a non-null
 * Context and rejects null with a NullPointerException labelled context.
 */
package ui.cgv;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class CgvAction {

    public static final class AttachContext extends CgvAction {
        public final Context context;

        public AttachContext(@NonNull Context context) {
            this.context = Objects.requireNonNull(context, "context");
        }

        public Context getContext() { return context; }
    }
}
