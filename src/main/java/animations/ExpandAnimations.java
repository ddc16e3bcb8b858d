/*
 * Animates a view's layout height on each frame: expand measures the view's natural height and
 * grows it from one pixel up to that, collapse shrinks it from its last measured height and hides
 * it on the last frame.
 */
package animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that unfold a view to its measured height or fold it to nothing (gone at the
 * end); about 1 ms per pixel, as category lists in the shop expect.
 */
public final class ExpandAnimations {
    private ExpandAnimations() {
    }

    public static void expand(final View view) {
        if (view == null) return;
        // Parent's width exactly, height unspecified: the measured height is what the content
        // needs at that width (width 0 without a parent).
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()) != null
                ? ((View) view.getParent()).getWidth() : 0, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ending on WRAP_CONTENT rather than the fixed target lets the view follow later
                // content changes.
                view.getLayoutParams().height = interpolatedTime == 1f
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // One millisecond per dp of height: 300 px at density 2 gives 150 ms; Math.max keeps a
        // zero height at 1 ms.
        animation.setDuration(Math.max(1, (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        if (view == null) return;
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    // From 200 px, at 0.25 this gives 200 - 50 = 150 px; the last frame only hides
                    // the view, so the height keeps its final value until expand resets it.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(Math.max(1, (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }
}
