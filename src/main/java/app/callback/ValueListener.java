/*
 * Callback that receives a ValueSupplier once its value is ready.
 */
package app.callback;

public interface ValueListener {
    void onValueReady(ValueSupplier value);
}
