package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Networks/getNetworks.json: the networks.
 */
public class NetworkResponse extends BaseResponse<NetworkBody> {
}
