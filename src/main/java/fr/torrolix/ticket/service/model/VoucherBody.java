/*
 * Gson-mapped reply to a voucher request, with a gifted item, a network id and an order id next to
 * the fields it inherits from ErrorBody.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class VoucherBody extends ErrorBody {

    @SerializedName("giftedItem") private GiftedItem giftedItem;

    @SerializedName("networkId") private String networkId;

    @SerializedName("orderId") private String orderId;


    /**
     * Null when the reply has no "networkId".
     */
    public final String getNetworkId() {
        return this.networkId;
    }

}
