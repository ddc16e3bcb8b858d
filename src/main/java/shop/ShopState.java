package shop;

import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.List;

/**
 * What ShopTranslator answers to the shop screen.
 */
public abstract class ShopState {

    /**
     * Private, so only the nested classes can extend it and the set of states stays closed.
     */
    private ShopState() {
    }

    /** A request started (true) or ended (false). */
    public static final class OnLoading extends ShopState {
        /**
         * Each request sends true when it starts and false when it ends.
         */
        private final boolean show;

        public OnLoading(boolean show) {
            this.show = show;
        }

        public boolean getShow() {
            return show;
        }
    }

    /** The product types to show. */
    public static final class Success extends ShopState {
        private final List<ProductType> productTypes;

        public Success(List<ProductType> productTypes) {
            // The list is kept as given; nothing here copies it.
            this.productTypes = productTypes;
        }

        public List<ProductType> getProductTypes() {
            return productTypes;
        }
    }

    /** Nothing to show (no trip chosen, no network config, or an error); the message may be null. */
    public static final class Empty extends ShopState {
        private final String message;

        /**
         * Null is allowed and means there is no text to show.
         */
        public Empty(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The session's token was refused. */
    public static final class TokenError extends ShopState {
        private final String message;

        public TokenError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
