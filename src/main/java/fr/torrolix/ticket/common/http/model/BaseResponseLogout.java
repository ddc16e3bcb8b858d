/*
 * Same status, response, time and exectime envelope as BaseResponse, but its body extends BaseBody
 * and only getData is exposed.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponseLogout<T extends BaseBody> {

    @SerializedName("status")
    private Status status;

    @SerializedName("response")
    private T data;

    @SerializedName("time")
    private Integer time;

    @SerializedName("exectime")
    private Double executionTime;

    public final T getData() {
        return data;
    }
}
