/*
 * Immutable Gson request body for placing an ODOrder ticket order. It carries the user id and
 * token, an optional card id, the wallet items, a shipping value, an optional voucher and a
 * language code. The eight-argument constructor checks the five required references for null
 * before it assigns anything. The masked constructor fills defaults for the optional arguments and
 * then delegates to that constructor. equals, hashCode and toString each cover all eight fields,
 * in declaration order.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.model.payment.ODOrder;
import fr.torrolix.ticket.common.model.payment.WalletItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlaceOrderOdBody {
    @SerializedName("user_id")
    private final String aUserId;
    @SerializedName("userToken")
    private final String mToken;
    @SerializedName("cardId")
    private final String cardId;
    @SerializedName("wallet")
    private final List<WalletItem> wallet;
    @SerializedName("shipping")
    private final int shipping;
    @SerializedName("odTickets")
    private final ODOrder odTicket;
    @SerializedName("voucher")
    private final String voucher;
    @SerializedName("lang")
    private final String lang;

    /**
     * cardId and voucher are not checked and may be null, and shipping is a primitive. A null in
     * any of the five checked arguments throws before any field is set.
     */
    public PlaceOrderOdBody(String aUserId, String mToken, String cardId, List<WalletItem> wallet,
                            int shipping, ODOrder odTicket, String voucher, String lang) {
        Intrinsics.checkNotNullParameter(aUserId, "aUserId");
        Intrinsics.checkNotNullParameter(mToken, "mToken");
        Intrinsics.checkNotNullParameter(wallet, "wallet");
        Intrinsics.checkNotNullParameter(odTicket, "odTicket");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.aUserId = aUserId;
        this.mToken = mToken;
        this.cardId = cardId;
        this.wallet = wallet;
        this.shipping = shipping;
        this.odTicket = odTicket;
        this.voucher = voucher;
        this.lang = lang;
    }

    // Each set bit in mask replaces the matching argument with its default.
    public PlaceOrderOdBody(String aUserId, String mToken, String cardId, List wallet, int shipping,
                            ODOrder odTicket, String voucher, String lang, int mask,
                            DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 8 and 32 belong to the required arguments and are ignored, so those values
        // pass through unchanged and still meet the null checks. For example, mask 212
        // (4+16+64+128) yields a null cardId, shipping 0, a null voucher and lang "fr_FR".
        this(
                aUserId,
                mToken,
                (mask & 4) != 0 ? null : cardId,
                wallet,
                (mask & 16) != 0 ? 0 : shipping,
                odTicket,
                (mask & 64) != 0 ? null : voucher,
                (mask & 128) != 0 ? "fr_FR" : lang);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise obj must be a PlaceOrderOdBody, and
        // instanceof also rejects null.
        if (this != obj) {
            if (obj instanceof PlaceOrderOdBody) {
                PlaceOrderOdBody placeOrderOdBody = (PlaceOrderOdBody) obj;
                // The first differing field returns false. areEqual treats two nulls as equal and
                // otherwise calls equals, so the wallet is compared through the list's own equals,
                // while the int shipping is compared with !=.
                if (!Intrinsics.areEqual(this.aUserId, placeOrderOdBody.aUserId) ||
                        !Intrinsics.areEqual(this.mToken, placeOrderOdBody.mToken) ||
                        !Intrinsics.areEqual(this.cardId, placeOrderOdBody.cardId) ||
                        !Intrinsics.areEqual(this.wallet, placeOrderOdBody.wallet) ||
                        this.shipping != placeOrderOdBody.shipping ||
                        !Intrinsics.areEqual(this.odTicket, placeOrderOdBody.odTicket) ||
                        !Intrinsics.areEqual(this.voucher, placeOrderOdBody.voucher) ||
                        !Intrinsics.areEqual(this.lang, placeOrderOdBody.lang)) {
                    return false;
                }
            } else
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String aUserId = this.aUserId;
        // Each step adds a field's hash, 0 for null, and then multiplies by 31; the int arithmetic
        // wraps on overflow without error. Because the same fields feed equals, equal bodies get
        // equal hashes.
        int result = (aUserId != null ? aUserId.hashCode() : 0) * 31;
        String mToken = this.mToken;
        result = (result + (mToken != null ? mToken.hashCode() : 0)) * 31;
        String cardId = this.cardId;
        result = (result + (cardId != null ? cardId.hashCode() : 0)) * 31;
        List<WalletItem> wallet = this.wallet;
        // shipping is added as its raw int value between the wallet and odTicket steps. Example:
        // if every other field contributed 0 and shipping were 2, the result would be 2 * 31 * 31
        // * 31 = 59582.
        result = (((result + (wallet != null ? wallet.hashCode() : 0)) * 31) + this.shipping) * 31;
        ODOrder odTicket = this.odTicket;
        result = (result + (odTicket != null ? odTicket.hashCode() : 0)) * 31;
        String voucher = this.voucher;
        result = (result + (voucher != null ? voucher.hashCode() : 0)) * 31;
        String lang = this.lang;
        return result + (lang != null ? lang.hashCode() : 0);
    }

    /**
     * Renders as PlaceOrderOdBody(aUserId=..., ..., lang=...) in declaration order;
     * StringBuilder.append writes null references as "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaceOrderOdBody(aUserId=");
        sb.append(this.aUserId);
        sb.append(", mToken=");
        sb.append(this.mToken);
        sb.append(", cardId=");
        sb.append(this.cardId);
        sb.append(", wallet=");
        sb.append(this.wallet);
        sb.append(", shipping=");
        sb.append(this.shipping);
        sb.append(", odTicket=");
        sb.append(this.odTicket);
        sb.append(", voucher=");
        sb.append(this.voucher);
        sb.append(", lang=");
        sb.append(this.lang);
        sb.append(")");
        return sb.toString();
    }
}
