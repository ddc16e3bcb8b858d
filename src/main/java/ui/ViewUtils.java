package ui;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static final void show(View view) {
        if (view != null) {
            // 0 is View.VISIBLE.
            view.setVisibility(0);
        }
    }

    public static final void invisible(View view) {
        if (view != null) {
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            view.setVisibility(4);
        }
    }

    public static final void gone(View view) {
        if (view != null) {
            // 8 is View.GONE, which also frees the layout space.
            view.setVisibility(8);
        }
    }

    /**
     * A null margin keeps the current value. Views without MarginLayoutParams are left unchanged.
     */
    public static final void setMargin(View view, Integer num, Integer num2, Integer num3, Integer num4) {
        Intrinsics.checkNotNullParameter(view, "$this$setMargin");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(num != null ? num.intValue() : marginLayoutParams.leftMargin, num2 != null ? num2.intValue() : marginLayoutParams.topMargin, num3 != null ? num3.intValue() : marginLayoutParams.rightMargin, num4 != null ? num4.intValue() : marginLayoutParams.bottomMargin);
            // Setting the params again makes the new margins take effect.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Bits 1, 2, 4 and 8 null the left, top, right and bottom margins. For example, mask 5 keeps
     * the current left and right margins.
     */
    public static void setMargin$default(View view, Integer num, Integer num2, Integer num3, Integer num4, int i, Object obj) {
        if ((i & 1) != 0) {
            num = null;
        }
        if ((i & 2) != 0) {
            num2 = null;
        }
        if ((i & 4) != 0) {
            num3 = null;
        }
        if ((i & 8) != 0) {
            num4 = null;
        }
        setMargin(view, num, num2, num3, num4);
    }
}
