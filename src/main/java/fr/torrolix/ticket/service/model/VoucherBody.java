package fr.torrolix.ticket.service.model;

import f8.awd_2;

import fr.torrolix.ticket.common.http.model.ErrorBody;

/**
 * Voucher response; only the network id is exposed to callers.
 */
public final class VoucherBody extends ErrorBody {

    @awd_2("giftedItem") private GiftedItem giftedItem;

    @awd_2("networkId") private String networkId;

    @awd_2("orderId") private String orderId;


    public final String getNetworkId() {
        return this.networkId;
    }

}
