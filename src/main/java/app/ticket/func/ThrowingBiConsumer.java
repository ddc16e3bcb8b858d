/*
 * Two-argument callback with no result that may throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 v1, T2 v2) throws Exception;
}
