package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Media/uploadMedia.json: the uploaded picture.
 */
public class UploadPictureResponse extends BaseResponse<UploadPictureBody> {
}
