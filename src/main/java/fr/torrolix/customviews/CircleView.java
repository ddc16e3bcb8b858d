/*
 * Custom view that draws one filled, anti-aliased circle in the color held by circleColor. The
 * circle is as large as fits inside the padding and is centered there. Each draw recomputes the
 * radius from the current size and padding, so the circle follows layout changes.
 */
package fr.torrolix.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class CircleView extends View {

  public Paint paint;
  public int circleColor;
  public float angle;

  static {
    new Placeholder();
  }

  /**
   * Anti-aliasing smooths the circle's edge; the context and attribute set are not read here.
   */
  public final void initPaint(Context context, AttributeSet attributeSet) {
    Paint newPaint = new Paint();
    newPaint.setAntiAlias(true);
    paint = newPaint;
  }

  public final float getAngle() {
    return this.angle;
  }

  public final int getCircleColor() {
    return this.circleColor;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = this.getWidth();
    int height = this.getHeight();
    int paddingLeft = this.getPaddingLeft();
    int paddingRight = this.getPaddingRight();
    int paddingTop = this.getPaddingTop();
    int paddingBottom = this.getPaddingBottom();
    // Example: a 200 by 100 view with 10 px padding on every side leaves 180 by 80, which gives
    // radius 40 and center (100, 50).
    int contentWidth = width - (paddingRight + paddingLeft);
    int contentHeight = height - (paddingBottom + paddingTop);
    float radius = (float)Math.min(contentWidth, contentHeight) / 2.0F;
    // the computed radius is kept in the angle field
    this.angle = radius;
    float centerX = (float)(paddingLeft + contentWidth / 2);
    float centerY = (float)(paddingTop + contentHeight / 2);
    Paint circlePaint = this.paint;
    circlePaint.setColor(this.circleColor);
    circlePaint = this.paint;

    canvas.drawCircle(centerX, centerY, radius, circlePaint);
  }

  public final void setAngle(float angle) {
    this.angle = angle;
  }

  public final void setCircleColor(int circleColor) {
    this.circleColor = circleColor;
    // invalidate schedules a redraw so the new color appears; setAngle does not redraw.
    this.invalidate();
  }

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.circleColor = Color.RED;
    this.initPaint(context, attrs);
    // This value lasts only until the first onDraw replaces it.
    angle = 120;
  }

  public static final class Placeholder {

    public Placeholder() {
    }
  }
}
