package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Terms/getPrivacyPolicy.json: the privacy page.
 */
public class PrivacyPolicyResponse extends BaseResponse<PrivacyPolicyBody> {
}
