package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponseLogout;

/**
 * Answer of feed/Account/logout.json.
 */
public class LogoutResponse extends BaseResponseLogout<LogoutData> {
}
