/*
 * Defines the two actions the page fragment sends through addAction. Generate asks for a PDF built
 * from the given page Uris for a document. Saved carries the document as Gson JSON after
 * generatePdf has set its local file path.
 */
package app.pdfpages;

import android.net.Uri;

import fr.torrolix.ticket.common.model.Document;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PdfPageEvent {
    public PdfPageEvent() {
    }

    public PdfPageEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Generate extends PdfPageEvent {
        public final List<Uri> uris;
        public final Document document;

        /**
         * Both arguments are checked for null; the fragment passes a list made by
         * CollectionsKt.toList from getPageUris.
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

    public static final class Saved extends PdfPageEvent {
        public final String json;

        /**
         * No null check, so json may be null.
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
