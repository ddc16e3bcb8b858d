/*
 * Dialog click listener that does nothing, shared through one static instance, for dialog buttons
 * that need no action of their own.
 */
package app.util3;

import android.content.DialogInterface;

public final class  NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
