package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Transit/getODStops.json: the OD departures, or the arrivals of one origin.
 */
public class ODStationResponse extends BaseResponse<ODStationBody> {
}
