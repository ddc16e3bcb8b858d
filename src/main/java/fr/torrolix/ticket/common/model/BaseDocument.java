/*
 * Holds six optional string fields describing a document, which Gson maps by the SerializedName
 * keys and which Android passes between components as a Parcel. writeToParcel writes the six
 * strings in field order, and Creator.createFromParcel reads them back in that same order, so the
 * two must be changed together. Every field is final, so an instance keeps whatever its
 * constructor received.
 */
package fr.torrolix.ticket.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseDocument implements Parcelable {

    /**
     * Android looks up this Creator by the CREATOR name when it rebuilds a BaseDocument from a
     * Parcel.
     */
    public static final Parcelable.Creator<BaseDocument> CREATOR = new Creator();

    @SerializedName("id")
    private final String id;

    @SerializedName("document_id")
    private final String documentId;

    @SerializedName("document_type_id")
    private final String documentTypeId;

    @SerializedName("document_type_name")
    private final String documentTypeName;

    @SerializedName("document_name")
    private final String documentName;

    @SerializedName("document_type_description")
    private final String documentTypeDescription;

    public BaseDocument(String id, String documentId, String documentTypeId, String documentTypeName, String documentName, String documentTypeDescription) {
        this.id = id;
        this.documentId = documentId;
        this.documentTypeId = documentTypeId;
        this.documentTypeName = documentTypeName;
        this.documentName = documentName;
        this.documentTypeDescription = documentTypeDescription;
    }

    public BaseDocument() {
        this(null, null, null, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.documentId);
        parcel.writeString(this.documentTypeId);
        parcel.writeString(this.documentTypeName);
        parcel.writeString(this.documentName);
        parcel.writeString(this.documentTypeDescription);
    }

    public static final class Creator implements Parcelable.Creator<BaseDocument> {
        public final BaseDocument createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The six readString calls run left to right, matching both the constructor's argument
            // order and the write order in writeToParcel; a field added on one side only would
            // shift every later value.
            return new BaseDocument(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final BaseDocument[] newArray(int i) {
            return new BaseDocument[i];
        }
    }

    // Fields whose bit is set in the mask are left null
    public BaseDocument(String id, String documentId, String documentTypeId, String documentTypeName, String documentName, String documentTypeDescription, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: a mask of 5 sets bits 1 and 4, so id and documentTypeId become null and the
        // other four arguments are kept.
        this((i & 1) != 0 ? null : id, (i & 2) != 0 ? null : documentId, (i & 4) != 0 ? null : documentTypeId, (i & 8) != 0 ? null : documentTypeName, (i & 16) != 0 ? null : documentName, (i & 32) != 0 ? null : documentTypeDescription);
    }
}
