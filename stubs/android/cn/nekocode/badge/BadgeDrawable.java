// Stand-in for cn.nekocode.badge.BadgeDrawable (nekocode's Badge library, not served here): the
// builder members app/session/LayeredDrawables calls (type, badgeColor, build). It draws a round
// badge in the badge colour; a number badge (type 1) also shows its number in white: 0, as the
// builder's number is never set here.
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {
    public static final int TYPE_NUMBER = 1;

    private final int badgeType;
    private final int badgeColor;
    private final int size = Math.round(20 * Resources.getSystem().getDisplayMetrics().density);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BadgeDrawable(Builder builder) {
        badgeType = builder.badgeType;
        badgeColor = builder.badgeColor;
    }

    public static class Builder {
        private int badgeType = TYPE_NUMBER;
        private int badgeColor = 0xffcc3333;

        public Builder type(int type) {
            badgeType = type;
            return this;
        }

        public Builder badgeColor(int color) {
            badgeColor = color;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setColor(badgeColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        if (badgeType == TYPE_NUMBER) {
            paint.setColor(0xffffffff);
            paint.setTextSize(radius);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is fixed here, unlike the library, whose Builder takes the number to show.
            canvas.drawText("0", bounds.exactCenterX(),
                    bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
