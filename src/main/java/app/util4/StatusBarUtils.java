/*
 * Small helpers that set a view's visibility and read the platform status bar height in pixels.
 */
package app.util4;

import android.content.Context;
import android.view.View;

public final class StatusBarUtils {

    /**
     * GONE also removes the view from layout, unlike INVISIBLE.
     */
    public static final void gone(View $this$appliesGone) {
        $this$appliesGone.setVisibility(View.GONE);
    }

    public static final void invisible(View $this$appliesInvisible) {
        $this$appliesInvisible.setVisibility(View.INVISIBLE);
    }

    public static final void visible(View $this$appliesVisible) {
        $this$appliesVisible.setVisibility(View.VISIBLE);
    }

    public static final int getStatusBarHeight(Context $this$getStatusBarHeight) {
        int result = 0;
        // Looks the platform dimen up by name; getIdentifier returns 0 when it is absent, so the
        // height then stays 0.
        int resourceId = $this$getStatusBarHeight.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = $this$getStatusBarHeight.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
