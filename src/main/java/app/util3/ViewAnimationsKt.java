/*
 * Fades views in and out with ViewPropertyAnimator, also resetting vertical translation to zero.
 * Fade-out sets the view to GONE once its animation ends, and toggleFade picks the direction from
 * the view's current visibility.
 */
package app.util3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimationsKt {

    public static void fadeIn(View view) {
        // The view is made visible at zero alpha so the fade starts from fully transparent.
        // Clearing the listener stops the end listener of an earlier fade-out from hiding the view
        // again.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate()
                .translationY(0)
                .alpha(1f)
                .setListener(null);
    }

    public static void fadeOut(View view) {
        view.animate()
                .translationY(0)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void toggleFade(View view) {
        // INVISIBLE and GONE both count as hidden, so either one fades in.
        if (!(view.getVisibility() == View.VISIBLE)) {
            fadeIn(view);
        } else {
            fadeOut(view);
        }
    }
}
