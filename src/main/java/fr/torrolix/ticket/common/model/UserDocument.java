/*
 * Describes one user document: its review status, comment, download URL, expiry and type details,
 * read from JSON under the annotated keys. The identity and type fields are fixed at construction,
 * while localFile can later be pointed at a file on the device. The no-argument constructor gives
 * each new instance a random uuid and UNDEFINED status. getLocalFileName turns the stored path
 * into a bare file name, but only when that path names an existing file.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.UUID;

public class UserDocument
{

    @SerializedName("status")
    private DocumentStatus status;

    @SerializedName("comment")
    private String comment;

    @SerializedName("url")
    private String url;

    @SerializedName("document_type_id")
    private final String documentTypeId;

    @SerializedName("document_name")
    private final String documentName;

    @SerializedName("document_type_description")
    private final String documentTypeDescription;

    /**
     * This field has no annotation, so Gson uses the field name itself as the key, as it does for
     * uuid.
     */
    private String localFile;

    @SerializedName("document_id")
    private final String documentId;

    @SerializedName("document_type_name")
    private final String documentTypeName;

    @SerializedName("id")
    private final String id;

    private String uuid;

    @SerializedName("expires_at")
    private String expiresAt;

    public UserDocument(String uuid, String comment, DocumentStatus status, String expiresAt, String url, String id, String documentId, String documentTypeId, String documentTypeName, String documentName, String documentTypeDescription, String localFile)
    {
        this.uuid = uuid;
        this.comment = comment;
        this.status = status;
        this.expiresAt = expiresAt;
        this.url = url;
        this.id = id;
        this.documentId = documentId;
        this.documentTypeId = documentTypeId;
        this.documentTypeName = documentTypeName;
        this.documentName = documentName;
        this.documentTypeDescription = documentTypeDescription;
        this.localFile = localFile;
    }


    public final DocumentStatus getStatus()
    {
        return status;
    }


    public final String getComment()
    {
        return this.comment;
    }


    public final String getDocumentId()
    {
        return this.documentId;
    }


    public final String getDocumentName()
    {
        return documentName;
    }


    public final String getDocumentTypeId() {
        return this.documentTypeId;
    }

    public final String getDocumentTypeName()
    {
        return documentTypeName;
    }


    public final String getExpiresAt()
    {
        return expiresAt;
    }


    public final String getLocalFile()
    {
        return localFile;
    }


    /**
     * Returns null when no path is stored, when nothing exists at the path, or when the path is a
     * directory. For an existing file at /data/docs/scan.jpg it returns scan.jpg.
     */
    public final String getLocalFileName()
    {
        String fileName = null;
        if (this.localFile != null)
        {
            String file = this.localFile;

            File f = new File(file);
            if (f.isFile())
            {
                fileName = f.getName();
            }
        }
        return fileName;
    }


    public final String getUrl()
    {
        return this.url;
    }


    public final void setLocalFile(String localFile)
    {
        this.localFile = localFile;
    }


    public UserDocument()
    {
        // Every default instance gets a distinct random uuid. Gson calls this constructor when
        // deserializing, so uuid keeps the random value and status stays UNDEFINED unless the JSON
        // supplies its own uuid or status key.
        this(UUID.randomUUID().toString(), null, DocumentStatus.UNDEFINED, null, null, null, null, null, null, null, null, null);
    }
}
