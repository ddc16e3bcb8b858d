package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Account/unregisterCard.json: the card removed.
 */
public class UnregisteredCardResponse extends BaseResponse<UnregisteredCardBody> {
}
