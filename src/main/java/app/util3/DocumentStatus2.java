/*
 * Holds a document reference and a status, and converts to and from JSON with Gson: toString
 * serializes the instance, and the nested parser builds one from a JSON string. The no-arg
 * constructor goes through a mask-based constructor that defaults the reference to null and the
 * status to UNDEFINED.
 */
package app.util3;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import fr.torrolix.ticket.common.model.DocumentStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

public final class DocumentStatus2 {

    public String reference;
    public DocumentStatus status;

    public static final DocumentParser parser = new DocumentParser();

    public static final class DocumentParser {
        public final DocumentStatus2 parse(String value) {
            // Null input and malformed JSON both yield null; malformed JSON is also logged.
            if (value == null) return null;
            DocumentStatus2 document = null;

            try {
                Gson gson = new Gson();
                DocumentStatus2 ds = gson.fromJson(value, DocumentStatus2.class);
                document = ds;
            } catch (Exception e) {
                Logger.recordError(e);
            }

            return document;
        }
    }

    public DocumentStatus2(
        String reference,
        @NonNull DocumentStatus status
    ) {
        this.reference = reference;
        this.status = status;
    }

    public final String getReference() {
        return this.reference;
    }

    @NonNull
    public final DocumentStatus getStatus() {
        return this.status;
    }

    @Override
    @NonNull
    public String toString() {
        Gson gson = new Gson();
        String value = gson.toJson(this);
        return value;
    }

    public DocumentStatus2() {
        // Mask 3 has both bits set, so both arguments are replaced by their defaults.
        this(null, null, 3,  null);
    }

    public DocumentStatus2(
        String reference,
        DocumentStatus status,
        int mask,
        DefaultConstructorMarker marker
    ) {
        this(
            (mask & 1) != 0 ? null : reference,
            (mask & 2) != 0 ? DocumentStatus.UNDEFINED : status
        );
    }
}
