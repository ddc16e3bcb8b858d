package fr.torrolix.ticket.common.http.model;

import f8.awd_2;

/**
 * Response body that carries only an optional error object.
 */
public class BaseBody {

    @awd_2("error")
    private Error error;
}
