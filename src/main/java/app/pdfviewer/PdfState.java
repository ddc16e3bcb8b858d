/*
 * Empty abstract base type used as the UI state of the PDF screen.
 */
package app.pdfviewer;

public abstract class PdfState {
}
