/*
 * Two-argument mapping to a result, allowed to throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 v1, T2 v2) throws Exception;
}
