package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Account/getWallet.json: the user's tickets.
 */
public class WalletResponse extends BaseResponse<WalletResponseBody> {
}
