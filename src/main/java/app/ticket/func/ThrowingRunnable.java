/*
 * No-argument action that, unlike Runnable, may throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingRunnable {
    void run() throws Exception;
}
