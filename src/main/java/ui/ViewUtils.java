package ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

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

    /**
     * Stops a Lottie animation and puts it back on its first frame.
     */
    public static final void resetAnimation(LottieAnimationView view) {
        if (view != null) {
            view.cancelAnimation();
            view.setProgress(0f);
        }
    }

    /**
     * Lays a view out and draws it again, after a change of its content (a ViewSwitcher's shown
     * child).
     */
    public static final void refresh(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * Sizes the compound drawables of a text view (a button's icon) to size x size pixels. A
     * non-null drawable replaces the start drawable first, a non-null padding sets the padding
     * between icon and text, a non-null colour tints the drawables. Bits 1, 4 and 8 of mask drop
     * drawable, padding and colour, as Kotlin's default arguments; bit 2 keeps the size the
     * drawables already have.
     */
    public static final void setDrawables(TextView view, Drawable drawable, Integer size, Integer padding, Integer color, int mask, Object unused) {
        if (view == null) {
            return;
        }
        if ((mask & 1) != 0) {
            drawable = null;
        }
        if ((mask & 2) != 0) {
            size = null;
        }
        if ((mask & 4) != 0) {
            padding = null;
        }
        if ((mask & 8) != 0) {
            color = null;
        }
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        if (drawable != null) {
            drawables[0] = drawable;
        }
        for (Drawable d : drawables) {
            if (d == null) {
                continue;
            }
            if (size != null) {
                d.setBounds(0, 0, size, size);
            } else {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            if (color != null) {
                d.setTint(color);
            }
        }
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        if (padding != null) {
            view.setCompoundDrawablePadding(padding);
        }
    }
}
