/*
 * Single-value callback that, unlike the JDK form, may throw checked exceptions.
 */
package app.ticket.func;

public interface Consumer<T> {
    void accept(T v) throws Exception;
}
