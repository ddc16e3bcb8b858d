package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Subscriptions/list.json: the user's subscriptions.
 */
public class SubscriptionsResponse extends BaseResponse<SubscriptionsBody> {
}
