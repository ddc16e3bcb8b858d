/*
 * One-argument mapping whose implementations may throw any checked exception.
 */
package app.ticket.func;

public interface Function<T, R> {
    R apply(T v) throws Exception;
}
