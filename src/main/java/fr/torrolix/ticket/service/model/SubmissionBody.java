/*
 * Response body extending ErrorBody with one int id, which reads 0 when the key is absent.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class SubmissionBody extends ErrorBody {
    @SerializedName("id")
    private int id;
}
