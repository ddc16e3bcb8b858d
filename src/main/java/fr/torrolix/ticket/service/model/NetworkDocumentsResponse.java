package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Document/getDocuments.json: the documents a network asks for.
 */
public class NetworkDocumentsResponse extends BaseResponse<NetworkDocumentsBody> {
}
