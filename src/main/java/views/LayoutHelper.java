package views;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Layout helpers for screens drawn edge to edge.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * Pads the view by the system bars (status bar on top, navigation bar at the bottom and
     * sides) each time the window insets are applied, keeping the view's own padding on top of
     * them. A null view is ignored.
     */
    public static void applyWindowInsets(View view) {
        if (view == null) {
            return;
        }
        // The padding is read once, before any insets pass, so each later pass adds the bars to
        // the view's own padding instead of piling them up. Example: own top 8 with a 24 status
        // bar gives 32 on every pass.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // The insets are passed on as received, not consumed.
            return windowInsets;
        });
        // Asks for a pass now, since insets dispatched before the listener was set would not reach
        // it.
        ViewCompat.requestApplyInsets(view);
    }
}
