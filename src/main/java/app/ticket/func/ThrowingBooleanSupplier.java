/*
 * Boolean-producing supplier with no arguments that may throw checked exceptions.
 */
package app.ticket.func;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
