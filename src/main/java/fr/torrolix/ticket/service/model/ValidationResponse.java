package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Ticket/punchTicket.json: the ticket validated.
 */
public class ValidationResponse extends BaseResponse<ValidationBody> {
}
