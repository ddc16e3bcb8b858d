/*
 * Draws onto a 40 dp square bitmap: the picture inset by 6 dp, then a red circle of 9 dp radius
 * touching the top and right edges, with the count centred on it in white.
 */
package app.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Basket button icon: the basket picture with the basket's total quantity in a round badge at its
 * top right corner (ShopProductFragment's floating button).
 */
public final class BasketIconUtils {
    private BasketIconUtils() {
    }

    public static Drawable createBasketIcon(Context context, int drawableRes, int quantity) {
        Drawable base = ContextCompat.getDrawable(context, drawableRes);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2: size 80 px, inset 12 px so the picture fills 12..68, radius 18 px, badge
        // centre at (62, 18).
        int size = (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (base != null) {
            int inset = (int) (6 * density);
            base.setBounds(inset, inset, size - inset, size - inset);
            base.draw(canvas);
        }
        float radius = 9 * density;
        float cx = size - radius;
        float cy = radius;
        Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
        badge.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, badge);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(11 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
        // Counts above 99 show as 99+; zero and negative counts are drawn as they are.
        String label = quantity > 99 ? "99+" : String.valueOf(quantity);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on cy.
        canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
