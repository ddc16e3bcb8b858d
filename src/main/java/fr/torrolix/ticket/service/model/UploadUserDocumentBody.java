/*
 * Response body extending ErrorBody with url, success and size strings plus an int document id.
 * The document id is the only value with a getter and reads 0 when the key is absent.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class UploadUserDocumentBody extends ErrorBody {
    @SerializedName("url")
    private String url;
    @SerializedName("success")
    private String success;
    @SerializedName("size")
    private String size;
    @SerializedName("document_id")
    private int documentId;

    public final int getDocumentId() {
        return documentId;
    }
}
