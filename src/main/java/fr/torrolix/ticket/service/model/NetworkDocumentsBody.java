/*
 * Response body extending ErrorBody that holds the DocumentType list sent under the "documents"
 * key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

import java.util.List;

public final class NetworkDocumentsBody extends ErrorBody {
    @SerializedName("documents")
    private List<DocumentType> documents;
}
