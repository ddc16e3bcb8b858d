/*
 * Sends every log call to Timber's static facade, so where messages end up depends only on the
 * trees planted; with none planted, each call does nothing. Many methods are aliases: d, debug and
 * log(String) all log at debug level, and each Throwable-only method except warn(Throwable) logs
 * at error level.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log, over Timber: messages, errors and recorded exceptions go to the planted trees.
 */
public final class Logger {

    /**
     * Only static methods, so no instance is ever made.
     */
    private Logger() {
    }

    /** A log destination; planted with Timber.plant. */
    public abstract static class Tree extends Timber.Tree {
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    /**
     * Timber formats the message with String.format only when args is non-empty, so a lone "%"
     * with no args is logged as written.
     */
    public static void debugf(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void verbose(String message) {
        Timber.v(message);
    }

    public static void i(String message) {
        Timber.i(message);
    }

    /**
     * Timber.tag sets the tag for the next log call on this thread only.
     */
    public static void i(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void info(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void warn(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void e(String tag, Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Timber logs the message followed by the throwable's stack trace.
     */
    public static void error(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void exception(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void recordError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void recordError(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }
}
