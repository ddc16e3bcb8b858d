package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Order/redeemVoucher.json: the voucher redeemed.
 */
public class VoucherResponse extends BaseResponse<VoucherBody> {
}
