/*
 * Gson model of a document type with an id, a name and a description, none of which can change
 * once built. The no-argument constructor goes through the masked constructor, which in turn calls
 * the three-argument one, so every path ends in the same three assignments.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DocumentType {

    @SerializedName("id")
    private final String idDocumentType;

    @SerializedName("name")
    private final String nameDocumentType;

    @SerializedName("description")
    private final String descriptionDocumentType;

    public DocumentType() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields end up null; the marker argument is
        // passed as null.
        this(null, null, null, 7, null);
    }

    public DocumentType(String idDocumentType, String nameDocumentType, String descriptionDocumentType) {
        this.idDocumentType = idDocumentType;
        this.nameDocumentType = nameDocumentType;
        this.descriptionDocumentType = descriptionDocumentType;
    }

    // Each set bit in mask replaces the matching argument with its default (null).
    public DocumentType(String idDocumentType, String nameDocumentType, String descriptionDocumentType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (mask & 1) != 0 ? null : idDocumentType,
                (mask & 2) != 0 ? null : nameDocumentType,
                (mask & 4) != 0 ? null : descriptionDocumentType);
    }

}
