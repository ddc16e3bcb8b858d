/*
 * Draws one detected barcode onto a GraphicOverlay: its bounding box is mapped from image
 * coordinates to overlay coordinates through the inherited mapX and mapY, and its raw value can be
 * shown on a filled label above the box. The barcode and the label flag are fixed at construction,
 * where the three paints are also set up, so draw only reads this state.
 */
package app.barcode2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.Barcode;

import fr.torrolix.scanner.qrcode.GraphicOverlay;

public final class BarcodeOverlayGraphic extends GraphicOverlay.Graphic {
    public final Barcode barcode;
    /**
     * White outline with stroke width 4 for the bounding box.
     */
    public final Paint rectPaint;
    public final Paint textPaint;
    /**
     * Solid white fill drawn behind the label so the black text sits on a plain background.
     */
    public final Paint fillPaint;
    public final boolean showText;

    static {
        new BarcodeOverlayGraphic.OverlayDefaultsMarker();
    }

    @Override
    public void draw(Canvas canvas) {
        // A null barcode is a usage error, so draw fails at once instead of skipping the graphic.
        if (this.barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.".toString());
        }
//      Draws the bounding box.
        RectF rect = new RectF(this.barcode.getBoundingBox());
//      Keeps left <= right after mapping the x coordinates.
        float mappedLeft = this.mapX(rect.left);
        float mappedRight = this.mapX(rect.right);
        // If mapX reverses the x order, e.g. left 10 maps to 90 and right 50 maps to 50, min and
        // max give left 50 and right 90, so drawRect gets a proper rectangle.
        rect.left = Math.min(mappedLeft, mappedRight);
        rect.right = Math.max(mappedLeft, mappedRight);
        rect.top = this.mapY(rect.top);
        rect.bottom = this.mapY(rect.bottom);
        canvas.drawRect(rect, this.rectPaint);

//      Draws a label above the box with the detected barcode value.
        if (this.showText) {
            float textWidth = this.textPaint.measureText(this.barcode.getRawValue());
            // The background runs from 4 left of the box to 8 past the measured text width, and
            // from 62 above the box top down to the top; with text size 54 and the baseline at top
            // - 4, the glyphs fit inside it.
            canvas.drawRect(rect.left - 4.0F, rect.top - 62.0F, rect.left + textWidth + 8.0F, rect.top, this.fillPaint);
            canvas.drawText(this.barcode.getRawValue(), rect.left, rect.top - 4.0F, this.textPaint);
        }

    }

    public BarcodeOverlayGraphic(GraphicOverlay overlay, Barcode barcode, boolean showText) {
        super(overlay);
        this.barcode = barcode;
        this.showText = showText;
        this.rectPaint = new Paint();
        this.rectPaint.setColor(-1);
        this.rectPaint.setStyle(Paint.Style.STROKE);
        this.rectPaint.setStrokeWidth(4.0F);
        this.textPaint = new Paint();
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextSize(54.0F);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(-1);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    public static final class OverlayDefaultsMarker {
        public OverlayDefaultsMarker() {
        }
    }

}
