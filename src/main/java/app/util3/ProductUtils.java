/*
 * Compares a product's maximum allowed count with its owned count, and reports product errors to
 * the logger and to Crashlytics. isOwnedCountInvalid returns true when either count is null;
 * otherwise it returns whether the maximum exceeds the owned count.
 */
package app.util3;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.torrolix.ticket.common.model.products.Product;

import logging.Logger;

public final class ProductUtils {

    public final static boolean isOwnedCountInvalid(@NonNull Product product) {
        Integer maxOwned = product.getMaxOwned();
        Integer ownedCount = product.getQtyOwned();
        boolean isInvalid = true;

        if (maxOwned == null || ownedCount == null) {
            return isInvalid;
        }

        try {
            Integer maxOwned2 = product.getMaxOwned();
            int max = maxOwned2;
            Integer qtyOwned = product.getQtyOwned();
            int qty = qtyOwned;

            // For example, max 3 and owned 2 give true, while max 2 and owned 2 give false.
            isInvalid = max > qty;
        } catch (NumberFormatException e) {
            logProductError(product, e);
        }

        return isInvalid;
    }

    public final static void logProductError(@NonNull Product product, Exception e) {
        Logger.recordError(e);

        // Adds the product id and both counts as a Crashlytics log line before the exception
        // itself is recorded.
        FirebaseCrashlytics.getInstance().log("productId = " + product.getProductId() + " | maxOwned = " + product.getMaxOwned() + " | qtyOwned = " + product.getQtyOwned());
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
