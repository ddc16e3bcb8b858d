/*
 * Immutable pair of an item id and a user quantity, serialized by Gson as itemId and userQuantity,
 * with value equality and hashing over both fields.
 */
package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WalletItem {

    @SerializedName("itemId")
    private final String itemId;

    @SerializedName("userQuantity")
    private final int userQuantity;

    public WalletItem(String itemId, int userQuantity) {
        // Throws on a null id. Both fields are final, so the pair never changes after
        // construction.
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        this.itemId = itemId;
        this.userQuantity = userQuantity;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WalletItem) {
                WalletItem item = (WalletItem) other;
                if (Intrinsics.areEqual(itemId, item.itemId) && userQuantity == item.userQuantity) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        String id = itemId;
        // The id hash times 31, plus the quantity. A null id gives 0, so id null with quantity 4
        // hashes to 4.
        return (id != null ? id.hashCode() : 0) * 31 + userQuantity;
    }


    @Override
    public String toString() {
        return "WalletItem(itemId=" + itemId + ", userQuantity=" + userQuantity + ")";
    }
}
