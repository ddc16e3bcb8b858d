package listeners;

/**
 * Actions of a cart row (app.basket.ui.TicketHolder): change the quantity, remove the row, or
 * add a trip to it.
 */
public interface TicketActionListener {
    void onQuantityChanged(int position, int quantity);

    /**
     * position is the row's adapter index at the time of the tap.
     */
    void onItemRemoved(int position);

    /**
     * The cart screen (app.cart.CartFragment) has no add-trip handler; rows show the button only
     * where a screen overrides this.
     */
    default void onAddTrip() {
    }
}
