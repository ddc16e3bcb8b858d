/*
 * Builds invoice file names from a history entry, and creates or writes invoice files in the
 * shared Downloads area through a media store helper library. saveInvoiceStream creates the
 * download entry, opens an output stream on its URI and copies the input into it. The output
 * stream is closed on both the normal and the failing path; the input stream is left for the
 * caller to close.
 */
package app.util3;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anggrayudi.storage.extension.UriUtils;
import com.anggrayudi.storage.media.FileDescription;
import com.anggrayudi.storage.media.MediaFile;
import com.anggrayudi.storage.media.MediaStoreCompat;
import com.anggrayudi.storage.media.MediaType;
import fr.torrolix.larochesuryon.R;

import fr.torrolix.ticket.service.model.History;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class InvoiceFilesKt {

    @NonNull
    public final static String buildInvoiceFileName(@NonNull History history) throws ParseException {
        String orderId = history.getOrderId();
        String orderDate = history.getDate();
        // The short date's slashes become dashes. For example, order 42 with a short date of
        // dd/MM/yy gives facture-42-dd-MM-yy-v2.pdf. A null date puts the text "null" in the name,
        // and an unparseable date throws ParseException.
        String longDate = orderDate != null ? DateUtilsKt.formatLongDate(orderDate) : null;
        String formattedDate = longDate != null ? StringsKt.replace(longDate, '/', '-', false) : null;
        return "facture-" + orderId + "-" + formattedDate + "-v2.pdf";
    }

    @Nullable
    public final static MediaFile createInvoiceFile(@Nullable History history, @NonNull Context ctx) throws IOException, ParseException {
        String fileName = history != null ? buildInvoiceFileName(history) : null;
        // On Android 10 and later the file is looked up by name in the Downloads collection; older
        // versions use a Downloads subfolder named after the app. A null history uses an empty
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStoreCompat.fromFileName(ctx, MediaType.DOWNLOADS, fileName != null
                    ? fileName
                    : "");
        } else {
            return MediaStoreCompat.fromRelativePath(ctx, Environment.DIRECTORY_DOWNLOADS + "/" + ctx.getString(R.string.app_name), fileName != null
                    ? fileName
                    : "");
        }
    }

    @Nullable
    public final static MediaFile saveInvoiceStream(
        @NonNull InputStream inputStream,
        @Nullable History history,
        @NonNull Context ctx
    ) throws IOException, ParseException {
        MediaFile documentFile = null;
        OutputStream outputStream = null;

        // Without a history there is no name, so nothing is created and null is returned.
        if (history == null) {
            return documentFile;
        }

        String fileName = buildInvoiceFileName(history);
        String appName = ctx.getString(R.string.app_name);
        FileDescription invoiceInfos = new FileDescription(fileName, appName, "application/*");
        documentFile = MediaStoreCompat.createDownload(ctx, invoiceInfos);
        Uri uri;
        // If creation fails or the entry has no URI, outputStream stays null, and documentFile is
        // still returned as it is.
        if (documentFile != null && (uri = documentFile.getUri()) != null) {
            outputStream = UriUtils.openOutputStream(uri, ctx);
        }
        try {
            byte[] buffer = new byte[4096];

            // The input is read to the end even when no output could be opened
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }

                if (outputStream != null) {
                    outputStream.write(buffer, 0, count);
                }
            }

            if (outputStream != null) {
                outputStream.flush();
                Unit unit = Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Rethrows the original failure while closeFinally closes the stream, attaching any
            // close error to it as suppressed.
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(outputStream, throwable);
            }
        }
        // Closes the stream on the normal path; a null stream is skipped.
        CloseableKt.closeFinally(outputStream, null);
        return documentFile;
    }
}
