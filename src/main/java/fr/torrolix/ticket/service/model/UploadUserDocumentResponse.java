package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Media/uploadDocument.json: the uploaded document.
 */
public class UploadUserDocumentResponse extends BaseResponse<UploadUserDocumentBody> {
}
