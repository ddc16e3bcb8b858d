package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Order/history.json: the past orders.
 */
public class HistoryResponse extends BaseResponse<HistoryBody> {
}
