package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Terms/getContact.json: the contact page.
 */
public class ContactResponse extends BaseResponse<ContactBody> {
}
