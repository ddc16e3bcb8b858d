/*
 * Draws a badge drawable over a bitmap resource and bakes the result into one BitmapDrawable. The
 * badge is first padded onto a bitmap of the base size, in the top corner chosen by the layout
 * direction, and is then layered over the base at the top-right and drawn onto an ARGB_8888
 * bitmap.
 */
package app.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import cn.nekocode.badge.BadgeDrawable;

import fr.torrolix.larochesuryon.R;

public class LayeredDrawables {
    public static BitmapDrawable createBadge(Context context, int drawableFAB, int primaryColor) {
        return createLayeredBadge(
                context,
                drawableFAB,
                new BadgeDrawable.Builder().type(1).badgeColor(
                        primaryColor)
                        .build());
    }

    public static BitmapDrawable createLayeredBadge(
            Context context,
            int drawableId,
            Drawable badgeDrawable) {
        BitmapDrawable backgroundFAB = new BitmapDrawable(context.getResources(),
                BitmapFactory.decodeResource(context.getResources(), drawableId));
        // The badge is padded to the base's full size first, so both layers have matching
        // dimensions.
        BitmapDrawable badgeDrawableWrapper = createPaddedDrawable(
                context,
                backgroundFAB.getIntrinsicWidth(),
                backgroundFAB.getIntrinsicHeight(),
                badgeDrawable);
        Drawable[] itemIconlayers = new Drawable[]{backgroundFAB, badgeDrawableWrapper};
        LayerDrawable badgeLayer = new LayerDrawable(itemIconlayers);
        badgeLayer.setBounds(0, 0, backgroundFAB.getIntrinsicWidth(), backgroundFAB.getIntrinsicHeight());
        // Set the position of the background layer
        badgeLayer.setLayerInset(0, 0, 0, 0, 0);
        // Set the position of the second layer (the badge)
        badgeLayer.setLayerInset(1,
                backgroundFAB.getIntrinsicWidth() - badgeDrawable.getIntrinsicWidth(),
                0,
                0,
                backgroundFAB.getIntrinsicHeight() - badgeDrawable.getIntrinsicHeight());

        // Drawing into a new bitmap fixes the composite at the base's intrinsic size, and the
        // returned drawable no longer depends on the layers.
        Bitmap composite = Bitmap.createBitmap(backgroundFAB.getIntrinsicWidth(), backgroundFAB.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composite);
        badgeLayer.draw(canvas);

        return new BitmapDrawable(context.getResources(), composite);
    }

    public static BitmapDrawable createPaddedDrawable(Context context, int baseWidth, int baseHeight, Drawable drawable) {
        LayerDrawable badgeDrawableWrapper = new LayerDrawable(new Drawable[]{drawable});
        // In left-to-right layouts the left inset pushes the drawable right, and in right-to-left
        // layouts the right inset pushes it left. The bottom inset keeps it at the top. Example:
        // base 56x56 and drawable 20x20 in left-to-right give insets 36, 0, 0, 36. Gaps that are
        // not positive become 0.
        badgeDrawableWrapper.setLayerInset(0,
                (!context.getResources().getBoolean(R.bool.is_rtl) && baseWidth > drawable.getIntrinsicWidth()) ? baseWidth - drawable.getIntrinsicWidth() : 0,
                0,
                (context.getResources().getBoolean(R.bool.is_rtl) && baseWidth > drawable.getIntrinsicWidth()) ? baseWidth - drawable.getIntrinsicWidth() : 0,
                baseHeight > drawable.getIntrinsicHeight() ? baseHeight - drawable.getIntrinsicHeight() : 0);
        Bitmap badgeComposite = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        badgeDrawableWrapper.setBounds(0, 0, baseWidth, baseHeight);
        badgeDrawableWrapper.draw(new Canvas(badgeComposite));
        return new BitmapDrawable(context.getResources(), badgeComposite);
    }
}
