package app.text;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.torrolix.larochesuryon.R;

/**
 * Styling of the clickable links inside a text (the terms and privacy sentences): links in the
 * app's primary colour, no highlight left behind after a tap.
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    /**
     * A null view is ignored rather than failing.
     */
    public static void applyLinkStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setLinkTextColor(ContextCompat.getColor(textView.getContext(), R.color.tickets_colorPrimary));
        // Transparent, so a tapped link leaves no shaded background behind it.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
