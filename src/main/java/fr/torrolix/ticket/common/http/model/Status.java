package fr.torrolix.ticket.common.http.model;

/**
 * Response status shared by BaseResponse and BaseResponseLogout; only OK and KO exist.
 */
public enum Status {
    OK("ok"),
    KO("ko");

    Status(String androidDev30Yo) {
    }
}
