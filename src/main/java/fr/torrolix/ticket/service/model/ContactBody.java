/*
 * Response body extending ErrorBody that carries one contact string, which Gson reads from the
 * "contact" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class ContactBody extends ErrorBody {
    @SerializedName("contact")
    private String Contact;

    public final String getContact() {
        return Contact;
    }
}
