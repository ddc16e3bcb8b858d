/*
 * Gson model whose only field is an Error read from the error key.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public class BaseBody {

    @SerializedName("error")
    private Error error;
}
