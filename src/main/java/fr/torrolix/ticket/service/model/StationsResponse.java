package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of the stations URL: the stations of the map.
 */
public class StationsResponse extends BaseResponse<StationsBody> {
}
