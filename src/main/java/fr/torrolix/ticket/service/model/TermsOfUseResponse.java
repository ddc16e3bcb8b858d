package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Terms/getTermsOfUse.json: the terms page.
 */
public class TermsOfUseResponse extends BaseResponse<TermsBody> {
}
