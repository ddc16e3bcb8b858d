// Stand-in for com.github.mmin18.widget.RealtimeBlurView (com.github.mmin18:realtimeblurview),
// which is not served. It blurs nothing: a plain View that fills itself with the real view's
// default overlay colour, translucent white (#AAFFFFFF), so what lies under it is veiled.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
