/*
 * Converts density-independent pixels to pixels by scaling with the screen's densityDpi over the
 * 160 dpi baseline and rounding to the nearest int; for example, 16 dp at 480 dpi gives 16 × 3 =
 * 48 px.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;

import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    public final int dpToPx(float f, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        return MathKt.roundToInt(f * (resources.getDisplayMetrics().densityDpi / 160.0f));
    }
}
