/*
 * Reply status that Gson parses from the JSON strings "ok" and "ko".
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public enum Status {
    @SerializedName("ok")
    OK("ok"),
    @SerializedName("ko")
    KO("ko");

    Status(String androidDev30Yo) {
    }
}
