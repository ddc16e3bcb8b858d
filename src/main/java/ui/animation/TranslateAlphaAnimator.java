/*
 * Popup animation that slides a view in from one edge while fading it in, and back out while
 * fading it out. initAnimator must run before animateShow or animateDismiss. It records the view's
 * resting translation as the shown position, hides the view, offsets it through applyStartOffset
 * and records that as the hidden position, and both animations then move between the two over the
 * default duration.
 */
package ui.animation;

import android.view.View;

import app.popup.PopupDefaults;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.animator.PopupAnimator;

public class TranslateAlphaAnimator extends PopupAnimator {

    public float hiddenTranslationX;
    public float hiddenTranslationY;
    public float shownTranslationX;
    public float shownTranslationY;

    public TranslateAlphaAnimator(View view, PopupAnimation listener) {
        super(view, listener);
    }

    @Override
    public void animateDismiss() {
        targetView.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(PopupDefaults.getAnimDuration())
                .withLayer()
                .start();
    }

    @Override
    public void animateShow() {
        targetView.animate()
                .translationX(shownTranslationX)
                .translationY(shownTranslationY)
                .alpha(1)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(PopupDefaults.getAnimDuration())
                .withLayer()
                .start();
    }

    @Override
    public void initAnimator() {
        // The resting translation is read before the offset is applied, because reading it
        // afterwards would make shown and hidden equal. E.g. FromLeft with a measured width of 300
        // and a resting 0 gives shown 0 and hidden -300.
        shownTranslationX = targetView.getTranslationX();
        shownTranslationY = targetView.getTranslationY();
        targetView.setAlpha(0);
        applyStartOffset();

        hiddenTranslationX = targetView.getTranslationX();
        hiddenTranslationY = targetView.getTranslationY();
    }

    /**
     * Shifts the view by its full measured size toward the edge it enters from. Any other
     * animation value leaves the translation as it is, so only alpha animates.
     */
    public final void applyStartOffset() {
        switch (popupAnimation) {
            case TranslateAlphaFromLeft:
                targetView.setTranslationX(-targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                targetView.setTranslationY(-targetView.getMeasuredHeight());
                break;
            case TranslateAlphaFromRight:
                targetView.setTranslationX(targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromBottom:
                targetView.setTranslationY(targetView.getMeasuredHeight());
                break;
        }
    }
}
