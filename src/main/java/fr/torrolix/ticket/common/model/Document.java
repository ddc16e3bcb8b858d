/*
 * Describes a document entry with optional type fields and an attached UserDocument, which Gson
 * fills through the SerializedName keys. uuid has no annotation, so Gson handles it under its
 * field name. The main constructor requires a non-null uuid. The no-argument constructor goes
 * through the mask constructor, whose bit 0 fills uuid with a random UUID. Of the fields, only
 * userDocument has a setter.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class Document {

    private String uuid;

    @SerializedName("id")
    private final String id;

    @SerializedName("document_type_id")
    private final String documentTypeId;


    @SerializedName("document_type_name")
    private final String documentTypeName;

    @SerializedName("document_type_description")
    private final String documentTypeDescription;

    @SerializedName("name")
    private final String name;

    @SerializedName("user_document")
    private UserDocument userDocument;

    public Document(String uuid, String id, String documentTypeId, String documentTypeName, String documentTypeDescription, String name,
                    UserDocument userDocument) {
        // A null uuid throws here, so a caller without an id must use the mask constructor with
        // bit 0 set.
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid= uuid;
        this.id = id;
        this.documentTypeId = documentTypeId;
        this.documentTypeName= documentTypeName;
        this.documentTypeDescription = documentTypeDescription;
        this.name = name;
        this.userDocument = userDocument;
    }

    public final String getDocumentTypeDescription() {
        return this.documentTypeDescription;
    }

    public final String getDocumentTypeId() {
        return documentTypeId;
    }

    public final String getDocumentTypeName() {
        return this.documentTypeName;
    }

    public final UserDocument getUserDocument() {
        return this.userDocument;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setUserDocument(UserDocument userDocument) {
        this.userDocument = userDocument;
    }

    public Document() {
        // Mask 127 sets bits 0 through 6, so uuid becomes a random UUID string and the six other
        // fields are null.
        this(null, null, null, null,null, null, null, 127, null);
    }

    // Bit 0 of the mask generates a random uuid, the other bits leave their field null
    public Document(String uuid, String id, String documentTypeId, String documentTypeName, String documentTypeDescription, String name,
                    UserDocument userDocument, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit 0 discards the uuid argument, so passing null there works only with that bit
        // set; otherwise the main constructor's check throws.
        this(   (1 & i) != 0 ? UUID.randomUUID().toString() : uuid, (i & 2) != 0 ? null : id,
                (i & 4) != 0 ? null : documentTypeId, (i & 8) != 0 ? null : documentTypeName,
                (i & 16) != 0 ? null : documentTypeDescription,
                (i & 32) != 0 ? null : name,
                (i & 64) != 0 ? null : userDocument);
    }
}
