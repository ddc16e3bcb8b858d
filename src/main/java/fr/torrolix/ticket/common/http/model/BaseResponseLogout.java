package fr.torrolix.ticket.common.http.model;

import f8.awd_2;

/**
 * Same response envelope as BaseResponse, without isEmpty or toException.
 */
public class BaseResponseLogout<T extends BaseBody> {

    @awd_2("status")
    private Status status;

    @awd_2("response")
    private T data;

    @awd_2("time")
    private Integer time;

    @awd_2("exectime")
    private Double executionTime;

    public final T getData() {
        return data;
    }
}
