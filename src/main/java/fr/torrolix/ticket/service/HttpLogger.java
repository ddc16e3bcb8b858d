/*
 * Routes OkHttp logging output to the platform log. Any text holding a replacement character is
 * swapped for a note giving its length.
 */
package fr.torrolix.ticket.service;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.internal.platform.Platform;

import app.util.ReplacementCharKt;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {

        // Bodies that are not valid text are logged by size only.
        if (ReplacementCharKt.containsReplacementChar(message)) {
            // The size is the message's length in UTF-16 chars, not its byte count.
            String binaryNote = "Binary content: size = " + message.length();
            Platform.Companion.get().log(binaryNote, 4, (Throwable)null);
        } else {

            Platform.Companion.get().log(message, 4, (Throwable)null);
        }

    }
}
