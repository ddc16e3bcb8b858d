package ui.animation;

import android.view.View;

import app.popup.PopupDefaults;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import listeners.AnimationListener;

/**
 * Slides the view in from one edge while fading it. prepare() must run before show() or hide().
 */
public class TranslateAlphaAnimator extends AnimationBase {

    public float hiddenTranslationX;
    public float hiddenTranslationY;
    public float shownTranslationX;
    public float shownTranslationY;

    public TranslateAlphaAnimator(View view, AnimationListener listener) {
        super(view, listener);
    }

    @Override
    public void hide() {
        view.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(PopupDefaults.getAnimDuration())
                .withLayer()
                .start();
    }

    @Override
    public void show() {
        view.animate()
                .translationX(shownTranslationX)
                .translationY(shownTranslationY)
                .alpha(1)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(PopupDefaults.getAnimDuration())
                .withLayer()
                .start();
    }

    @Override
    public void prepare() {
        shownTranslationX = view.getTranslationX();
        shownTranslationY = view.getTranslationY();
        view.setAlpha(0);
        applyStartOffset();

        hiddenTranslationX = view.getTranslationX();
        hiddenTranslationY = view.getTranslationY();
    }

    /**
     * Offsets use measured size, so the view must already be measured, or the offset is 0. For
     * example, a width of 300 from the left gives a hidden X of -300 and a shown X of 0. Other
     * animation types leave translation unchanged, so only alpha animates.
     */
    public final void applyStartOffset() {
        switch (animationType) {
            case TranslateAlphaFromLeft:
                view.setTranslationX(-view.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                view.setTranslationY(-view.getMeasuredHeight());
                break;
            case TranslateAlphaFromRight:
                view.setTranslationX(view.getMeasuredWidth());
                break;
            case TranslateAlphaFromBottom:
                view.setTranslationY(view.getMeasuredHeight());
                break;
        }
    }
}
