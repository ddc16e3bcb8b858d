package shop;

/**
 * What the shop screen asks of ShopTranslator.
 */
public abstract class ShopAction {

    /**
     * Private, so only the nested classes can extend it and the set of actions stays closed.
     */
    private ShopAction() {
    }

    /** The product types of the network, or of the chosen trip when the trip filter is on. */
    public static final class GetProducts extends ShopAction {
    }
}
