/*
 * Two-argument boolean test that may throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 v1, T2 v2) throws Exception;
}
