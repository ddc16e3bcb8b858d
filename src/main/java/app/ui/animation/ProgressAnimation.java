/*
 * Animates a progress bar by setting its progress on each animation frame, moving from a start
 * value to an end value that are fixed at construction.
 */
package app.ui.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import logging.Logger;

public final class ProgressAnimation extends Animation {

    public final ProgressBar progressBar;
    public final int startValue;
    public final int endValue;

    public ProgressAnimation(
        ProgressBar progressBar,
        int startValue,
        int endValue
    ) {
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
        try {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation: start 20 and end 80 at interpolatedTime 0.5 give 20 + 60 * 0.5
            // = 50. The cast on the next line truncates toward zero.
            float value = startValue + ((float) endValue - startValue) * interpolatedTime;
            progressBar.setProgress((int) value);
        } catch (Exception e) {
            Logger.recordError(e);
        }
    }
}
