/*
 * Supplies a boxed Integer value, which may be null, through getValue.
 */
package app.callback;

public interface ValueSupplier {
    Integer getValue();
}
