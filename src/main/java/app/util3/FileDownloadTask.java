/*
 * Downloads a URL to a file on a background thread through the shared FileDownloader client, then
 * passes the result to the callback in onPostExecute. The callback gets the output file only if it
 * ends up as a readable regular file; otherwise it gets null.
 */
package app.util3;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

public class FileDownloadTask extends AsyncTask<Unit, Unit, File> {

    public String url;
    public File output;
    public final Function1<File, Unit> callback;

    public FileDownloadTask(
        String url,
        File output,
        @NonNull Function1<? super File, Unit> function
    ) {
        super();
        this.url = url;
        this.output = output;
        this.callback = (Function1<File, Unit>) function;
    }

    @Override
    public File doInBackground(Unit... infos) {
        File file = null;
        try {
            // Deleting first means a failed or skipped download cannot leave an old file behind to
            // be reported as a success.
            this.output.delete();
            FileDownloader.client.downloadTo(url, output);
            file = this.output.isFile() && this.output.canRead() ? this.output : null;
        } catch (Exception e) {
            Logger.recordError(e);
        }
        return file;
    }

    @Override
    public void onPostExecute(File file) {
        this.callback.invoke(file);
    }
}
