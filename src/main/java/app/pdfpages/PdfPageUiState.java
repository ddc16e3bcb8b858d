/*
 * States handed to the fragment's render method, matching PdfPageEvent. Generate makes render
 * build the PDF from the Uris for the document. render takes no action on Saved.
 */
package app.pdfpages;

import android.net.Uri;

import fr.torrolix.ticket.common.model.Document;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PdfPageUiState {
    public PdfPageUiState() {
    }

    public PdfPageUiState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Generate extends PdfPageUiState {
        public final List<Uri> uris;
        public final Document document;

        /**
         * Rejects a null list or document before render passes them to generatePdf, which reads
         * the list's size and iterates it.
         */
        public Generate(List<Uri> list, Document document) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "list");
            Intrinsics.checkNotNullParameter(document, "document");
            this.uris = list;
            this.document = document;
        }

        public final Document getDocument() {
            return this.document;
        }

        public final List<Uri> getUris() {
            return this.uris;
        }
    }

    public static final class Saved extends PdfPageUiState {
        public final String json;

        /**
         * Accepts null; render doesn't read the JSON.
         */
        public Saved(String str) {
            super(null);
            this.json = str;
        }

        public final String getJson() {
            return this.json;
        }
    }
}
