/*
 * Forwards log entries of priority 5 or higher to the Android log, cutting long messages into
 * pieces no longer than maxChunkLength. A message shorter than the limit goes out in one call. A
 * longer one is split at each newline, and then each line is sliced into runs of at most
 * maxChunkLength characters. ASSERT entries go through Logger.error instead of Log.println, and
 * any exception raised while printing is caught and handed to Logger.error.
 */
package app.session;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger;

public final class ChunkedLogTree extends Logger.Tree {

    public final int maxChunkLength;

    public ChunkedLogTree() {
        this.maxChunkLength = 4000;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Priorities below Log.WARN (5), which are verbose, debug and info, return here without
        // printing anything.
        if (priority < 5) {
            return;
        }

        try {
            // Only messages of maxChunkLength characters or more take the splitting path, so a
            // 3999-character message with newlines still prints as one entry.
            if (message.length() < this.maxChunkLength) {
                if (priority == Log.ASSERT) {
                    Logger.error(tag, message);
                } else {
                    Log.println(priority, tag, message);
                }
            } else {
                int start = 0;
                int length = message.length();

                while (start < length) {
                    // newline is the end of the current line, or the message length when no
                    // newline follows start.
                    int newline = StringsKt.indexOf(message, '\n', start, false);
                    if (newline == -1) {
                        newline = length;
                    }

                    // Split the current line into chunks of at most maxChunkLength characters
                    while (true) {
                        // Example with the limit at 4000: a 9000-character line with no newline
                        // prints the ranges 0–4000, 4000–8000 and 8000–9000.
                        int end = Math.min(newline, start + this.maxChunkLength);
                        String chunk = message.substring(start, end);
                        Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        if (priority == Log.ASSERT) {
                            Logger.error(tag, chunk);
                        } else {
                            Log.println(priority, tag, chunk);
                        }

                        if (end >= newline) {
                            // Adding 1 skips the newline character itself. Two adjacent newlines
                            // therefore print an empty chunk, and after the last line start passes
                            // length, which ends the outer loop.
                            start = end + 1;
                            break;
                        }
                        start = end;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
