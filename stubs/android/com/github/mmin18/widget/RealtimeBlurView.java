// Stand-in for com.github.mmin18.widget.RealtimeBlurView (RealtimeBlurView, not served). The real
// view blurs what lies behind it; this one covers it with a plain translucent grey layer (the
// overlay colour), enough to hide the tickets when the wallet is in the background.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor = Color.argb(0xCC, 0xAA, 0xAA, 0xAA);
    private float blurRadius = 10f;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    public void setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
