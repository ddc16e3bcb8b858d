package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Subscriptions/updateCard.json.
 */
public class UpdateCardResponse extends BaseResponse<UpdateCardBody> {
}
