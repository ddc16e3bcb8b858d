package text;

import androidx.core.text.HtmlCompat;

/**
 * Turns a text that may hold HTML markup (line breaks, bold...) into the plain text a dialog
 * shows.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** Null stays null. */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        // toString keeps only the characters: styling such as bold is dropped and entities become
        // their characters.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }
}
