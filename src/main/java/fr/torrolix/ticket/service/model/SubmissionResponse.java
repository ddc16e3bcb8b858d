package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Document/createDocumentsSubmission.json.
 */
public class SubmissionResponse extends BaseResponse<SubmissionBody> {
}
