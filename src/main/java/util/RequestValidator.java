package util;

import app.download.DownloadConfig;
import app.http.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import request.Request;

/**
 * File paths and redirects of a download, for DownloadTask.
 */
public final class RequestValidator {
    public static final int MAX_REDIRECTIONS = 10;

    public RequestValidator() {
    }

    /**
     * Follows redirects that the connection did not follow itself (e.g. http to https): while the
     * answer is 301, 302, 303, 307 or 308 with a Location, the request takes the new url and a
     * fresh client connects to it. Returns the client holding the final answer.
     *
     * @throws IllegalAccessException after MAX_REDIRECTIONS redirects
     */
    public static DataSource connect(DataSource httpClient, Request request) throws IOException, IllegalAccessException {
        // Counts the redirects followed so far; at most MAX_REDIRECTIONS are followed before the
        // throw.
        int redirects = 0;
        int code = httpClient.getResponseCode2();
        String location = httpClient.getHeaderField("Location");
        // A redirect code without a Location ends the loop, and that answer is returned as it is.
        while (isRedirect(code) && location != null) {
            if (redirects == MAX_REDIRECTIONS) {
                throw new IllegalAccessException("Too many redirects: " + redirects);
            }
            // Closed before the next client opens, so only one connection is held at a time.
            httpClient.close();
            // A relative Location is resolved against the current url; for example, "/files/b"
            // keeps the current scheme and host.
            request.setUrl(new URL(new URL(request.getUrl()), location).toString());
            httpClient = DownloadConfig.getInstance().getHttpClient();
            httpClient.connect(request);
            code = httpClient.getResponseCode2();
            location = httpClient.getHeaderField("Location");
            redirects++;
        }
        return httpClient;
    }

    public static boolean isRedirect(int code) {
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    /**
     * The path DownloadTask writes to while the download runs (its tempPath): the file name with
     * ".temp" added, in the target directory.
     */
    public static String buildFilePath(String dirPath, String fileName) {
        // For example, directory "/d" and name "a.pdf" give "/d/a.pdf.temp".
        return buildTempPath(dirPath, fileName) + ".temp";
    }

    /**
     * The final path of the file, to which DownloadTask renames the finished temp file.
     */
    public static String buildTempPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName;
    }

    /**
     * Moves the finished file into place, replacing a file already there.
     */
    public static void renameFile(String fromPath, String toPath) throws IOException {
        File from = new File(fromPath);
        File to = new File(toPath);
        // The existing file is deleted first, since File.renameTo may fail onto an existing file
        // on some platforms.
        if (to.exists() && !to.delete()) {
            throw new IOException("Cannot replace " + toPath);
        }
        if (!from.renameTo(to)) {
            throw new IOException("Cannot rename " + fromPath + " to " + toPath);
        }
    }
}
