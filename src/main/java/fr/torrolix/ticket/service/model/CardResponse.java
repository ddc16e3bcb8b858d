package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Account/getCards.json: the saved cards.
 */
public class CardResponse extends BaseResponse<CardBody> {
}
