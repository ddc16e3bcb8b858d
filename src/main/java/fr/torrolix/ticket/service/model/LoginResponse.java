package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Account/login.json, getUser.json and update.json: the user and the profiles.
 */
public class LoginResponse extends BaseResponse<LoginResponseBody> {
}
