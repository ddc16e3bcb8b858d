/*
 * One-argument boolean test allowed to throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingPredicate<T> {
    boolean test(T v) throws Exception;
}
