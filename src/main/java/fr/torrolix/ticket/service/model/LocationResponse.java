package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Intelligence/sendGeolocation.json.
 */
public class LocationResponse extends BaseResponse<LocationBody> {
}
