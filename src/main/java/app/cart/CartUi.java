/*
 * Empty base type for the state passed to render.
 */
package app.cart;

public abstract class CartUi {
}
