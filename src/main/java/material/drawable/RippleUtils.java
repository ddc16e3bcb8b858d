/*
 * Builds ripple color lists from a base ColorStateList and tests state sets for ripple use. On API
 * 21 and up, colors get their alpha doubled and only a selected and a fallback entry are kept.
 * Below 21, a ten-entry list covers pressed, hovered and focused states with and without
 * selection. sanitizeRippleColor turns a null list into a transparent one. ShapeDrawableWrapper
 * uses isActiveState to decide whether to draw.
 */
package material.drawable;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.ColorUtils;

public class RippleUtils {
    /**
     * Fixed once at class load, this flag picks both the list layout in createColorStateList and
     * whether getRippleColorForState doubles alpha.
     */
    public static final boolean USE_FRAMEWORK_RIPPLE = Build.VERSION.SDK_INT >= 21;
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] HOVERED_FOCUSED_STATE_SET;
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] HOVERED_STATE_SET;
    public static final int[] SELECTED_PRESSED_STATE_SET;
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE_SET;
    public static final int[] SELECTED_FOCUSED_STATE_SET;
    public static final int[] SELECTED_HOVERED_STATE_SET;
    public static final int[] SELECTED_STATE_SET;
    public static final int[] ENABLED_PRESSED_STATE_SET;
    public static final String LOG_TAG = RippleUtils.class.getSimpleName();

    static {
        HOVERED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_hovered, android.R.attr.state_focused};
        FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
        HOVERED_STATE_SET = new int[]{android.R.attr.state_hovered};
        SELECTED_PRESSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
        SELECTED_HOVERED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
        SELECTED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_focused};
        SELECTED_HOVERED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_hovered};
        SELECTED_STATE_SET = new int[]{android.R.attr.state_selected};
        ENABLED_PRESSED_STATE_SET = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    }

    @NonNull
    public static ColorStateList createColorStateList(ColorStateList colorStateList) {
        int[][] stateSets;
        int[] colorsForStates;
        // ColorStateList returns the color of the first state set that the view's states contain,
        // so entry order matters in both branches.
        if (USE_FRAMEWORK_RIPPLE) {
            stateSets = new int[2][];
            colorsForStates = new int[2];
            stateSets[0] = SELECTED_STATE_SET;
            colorsForStates[0] = getRippleColorForState(colorStateList, SELECTED_PRESSED_STATE_SET);
            // StateSet.NOTHING matches any state, so it must stay last as the fallback; here it
            // takes the pressed color.
            stateSets[1] = StateSet.NOTHING;
            colorsForStates[1] = getRippleColorForState(colorStateList, PRESSED_STATE_SET);
            return new ColorStateList(stateSets, colorsForStates);
        }
        stateSets = new int[10][];
        colorsForStates = new int[10];
        stateSets[0] = SELECTED_PRESSED_STATE_SET;
        colorsForStates[0] = getRippleColorForState(colorStateList, SELECTED_PRESSED_STATE_SET);
        stateSets[1] = SELECTED_HOVERED_FOCUSED_STATE_SET;
        colorsForStates[1] = getRippleColorForState(colorStateList, SELECTED_HOVERED_FOCUSED_STATE_SET);
        stateSets[2] = SELECTED_FOCUSED_STATE_SET;
        colorsForStates[2] = getRippleColorForState(colorStateList, SELECTED_FOCUSED_STATE_SET);
        stateSets[3] = SELECTED_HOVERED_STATE_SET;
        colorsForStates[3] = getRippleColorForState(colorStateList, SELECTED_HOVERED_STATE_SET);
        // Selected without pressed, hovered or focused maps to transparent, and it must follow the
        // three selected combinations above or it would shadow them.
        stateSets[4] = SELECTED_STATE_SET;
        colorsForStates[4] = 0;
        stateSets[5] = PRESSED_STATE_SET;
        colorsForStates[5] = getRippleColorForState(colorStateList, PRESSED_STATE_SET);
        stateSets[6] = HOVERED_FOCUSED_STATE_SET;
        colorsForStates[6] = getRippleColorForState(colorStateList, HOVERED_FOCUSED_STATE_SET);
        stateSets[7] = FOCUSED_STATE_SET;
        colorsForStates[7] = getRippleColorForState(colorStateList, FOCUSED_STATE_SET);
        stateSets[8] = HOVERED_STATE_SET;
        colorsForStates[8] = getRippleColorForState(colorStateList, HOVERED_STATE_SET);
        // Any other state, plain enabled included, gets a transparent ripple.
        stateSets[9] = StateSet.NOTHING;
        colorsForStates[9] = 0;
        return new ColorStateList(stateSets, colorsForStates);
    }

    @TargetApi(21)
    public static int doubleAlpha(int i) {
        // Example: alpha 64 becomes 128, while alpha 200 would become 400 and is clamped to 255;
        // RGB is left as is.
        return ColorUtils.setAlphaComponent(i, Math.min(Color.alpha(i) * 2, 255));
    }

    public static int getRippleColorForState(@Nullable ColorStateList colorStateList, int[] stateSet) {
        // A null list yields 0, which stays 0 after doubling; otherwise the list's default color
        // covers states it doesn't match.
        int defaultColor = colorStateList != null ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()) : 0;
        return USE_FRAMEWORK_RIPPLE ? doubleAlpha(defaultColor) : defaultColor;
    }

    @NonNull
    public static ColorStateList sanitizeRippleColor(@Nullable ColorStateList colorStateList) {
        if (colorStateList != null) {
            // The warning fires only on API 22 to 27, and only when the default color is fully
            // transparent while the enabled-pressed color is not; the list is returned unchanged
            // either way.
            if (Build.VERSION.SDK_INT > 21 && Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(LOG_TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        // A null input becomes a list that is transparent in every state, so callers never get
        // null back.
        return ColorStateList.valueOf(0);
    }

    // True when the set holds state_enabled together with state_focused, state_pressed or state_hovered
    public static boolean isActiveState(@NonNull int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        // The two flags are set independently, so element order doesn't matter, and an empty array
        // returns false. The first constant sets one flag, and any of the other three sets the
        // second.
        for (int i : iArr) {
            if (i == 16842910) {
                z = true;
            } else if (i == 16842908 || i == 16842919 || i == 16843623) {
                z2 = true;
            }
        }
        return z && z2;
    }
}
