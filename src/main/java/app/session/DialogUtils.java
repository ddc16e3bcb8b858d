/*
 * Builds and shows AlertDialogs whose positive and negative buttons get the tickets_c3 colour. The
 * colouring is attached as a show listener, because AlertDialog buttons only exist once the dialog
 * is shown. showDialog takes the caller's texts and click listeners, while showConfirmDialog uses
 * fixed validate and cancel labels and returns the shown dialog.
 */
package app.session;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import fr.torrolix.larochesuryon.R;

import timber.log.Timber;

public class DialogUtils {
    public static void applyButtonColors(Context context, AlertDialog dialog) {
        // This replaces any show listener set on the dialog earlier.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Each button has its own try, so a failure on the negative button, such as a
                // missing button giving a null, is only logged and does not stop the positive one.
                try {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.tickets_c3));
                } catch (Exception e) {
                    Timber.w(e.getLocalizedMessage());
                }

                try {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.tickets_c3));
                } catch (Exception e) {
                    Timber.w(e.getLocalizedMessage());
                }
            }
        });
    }
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener positiveClickListener,
                                  DialogInterface.OnClickListener cancelClickListener,
                                  String positiveText,
                                  String cancelText) {

        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(cancelText, cancelClickListener).create();
        DialogUtils.applyButtonColors(context, dialog);

        dialog.show();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message) {

        // Not cancelable, so back presses and outside taps do not dismiss it. With null listeners
        // both buttons just close the dialog, and the caller can use the returned dialog to react.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.common_button_validate, null)
                .setNegativeButton(R.string.common_button_cancel, null).setIcon(android.R.drawable.ic_dialog_alert).create();
        DialogUtils.applyButtonColors(context, dialog);

        dialog.show();
        return dialog;
    }

}
