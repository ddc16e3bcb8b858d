package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Networks/getNetworkStops.json: the stops of a network.
 */
public class StopsResponse extends BaseResponse<StopsBody> {
}
