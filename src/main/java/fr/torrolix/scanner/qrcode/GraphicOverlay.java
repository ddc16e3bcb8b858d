package fr.torrolix.scanner.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview). The creator can add graphics objects and remove them, triggering the
 * appropriate drawing and invalidation within the view.
 *
 * <p>Supports scaling and mirroring of the graphics relative the camera's preview properties. The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.
 *
 * <p>Associated {@link Graphic} items should use the following methods to convert to view
 * coordinates for the graphics that are drawn:
 *
 * <ol>
 *   <li>{@link Graphic#scale(float)} adjusts the size of the supplied value from the preview scale
 *       to the view scale.
 *   <li>{@link Graphic#mapX(float)} and {@link Graphic#mapY(float)} adjust the coordinate from the
 *       preview's coordinate system to the view coordinate system.
 * </ol>
 */
public class GraphicOverlay extends View {
    /**
     * Guards graphics and the image parameters. onDraw holds it while updating the matrix and
     * drawing, so changes made from other threads never interleave with a draw.
     */
    public final Object lock = new Object();
    public final List<Graphic> graphics = new ArrayList<>();

    // Matrix for transforming from image coordinates to overlay view coordinates.
    public final Matrix matrix = new Matrix();

    /**
     * Only updateMatrix writes scale and the offsets. They keep their defaults until the first
     * draw that has a positive image size.
     */
    public float scale = 1f;
    public float offsetX;
    public float offsetY;
    /**
     * Starts true so the first draw after the image size is known computes the matrix.
     */
    public boolean dirty = true;
    public boolean mirrored;
    public int imageWidth;
    public int imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout change can alter the view size, so scale and offsets are recomputed on the next
        // draw.
        addOnLayoutChangeListener(this::markDirty);
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the graphics element.
     * Add instances to the overlay using {@link GraphicOverlay#addGraphic(Graphic)}.
     */
    public abstract static class Graphic {
        public GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         *
         * <ol>
         *   <li>{@link Graphic#scale(float)} adjusts the size of the supplied value from the image scale
         *       to the view scale.
         *   <li>{@link Graphic#mapX} and {@link Graphic#mapY} adjust the coordinate from the image's
         *       coordinate system to the view coordinate system.
         * </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts the supplied value from the image scale to the view scale.
         */
        public float scale(float imagePixel) {
            return imagePixel * GraphicOverlay.getScale(overlay);
        }

        /**
         * Adjusts the x coordinate from the image's coordinate system to the view coordinate system.
         */
        public float mapX(float x) {
            // The mirrored branch reflects the mapped x across the view width. This matches the
            // postScale(-1, 1) about the view center in updateMatrix.
            return GraphicOverlay.isMirrored(overlay) ? overlay.getWidth() - (scale(x) - GraphicOverlay.getOffsetX(overlay)) : scale(x) - GraphicOverlay.getOffsetX(overlay);
        }

        /**
         * Adjusts the y coordinate from the image's coordinate system to the view coordinate system.
         */
        public float mapY(float y) {
            // Called from draw, these read the scale and offsets that updateMatrix refreshed under
            // the same lock.
            return scale(y) - GraphicOverlay.getOffsetY(overlay);
        }
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate may be called from any thread, so clear works off the UI thread.
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void addGraphic(Graphic graphic) {
        synchronized (lock) {
            // No redraw is requested here. The graphic shows on the next draw.
            graphics.add(graphic);
        }
    }

    /**
     * Sets the source information of the image being displayed. This source information has the
     * following semantics:
     *
     * <ul>
     *   <li>The dimensions of the image will be {@code imageWidth} x {@code imageHeight}.
     *   <li>Whether the image is flipped with respect to the overlay view.
     * </ul>
     *
     * @param imageWidth  Image width in pixels
     * @param imageHeight Image height in pixels
     * @param mirrored    If supplied, indicates that the source image is flipped with respect
     *                    to the graphic overlay.
     */
    public void setImageParams(int imageWidth, int imageHeight, boolean mirrored) {
        // Non-positive sizes throw IllegalStateException and leave the current parameters
        // unchanged.
        checkState(imageWidth > 0, "image width must be positive");
        checkState(imageHeight > 0, "image height must be positive");

        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.mirrored = mirrored;
            dirty = true;
        }
        postInvalidate();
    }

    /**
     * Updates the {@link #matrix} which can be used to scale, mirror and offset image coordinates into
     * screen coordinates
     */
    public final void updateMatrix() {
        // Recompute only after a size or mirroring change. With no image size yet, dirty stays
        // true and the matrix is left as is.
        if (!dirty || imageWidth <= 0 || imageHeight <= 0)
            return;

        float viewAspectRatio = getWidth() / (float) getHeight();
        float imageAspectRatio = imageWidth / (float) imageHeight;

        offsetX = 0f;
        offsetY = 0f;

        // Example: a 1080x1920 view (0.5625) with a 640x480 image (1.333) takes the else branch.
        // scale = 1920/480 = 4, the image spans 2560, and offsetX = (2560 - 1080)/2 = 740 is
        // cropped on each side.
        if (viewAspectRatio > imageAspectRatio) {
            // The image needs to be vertically cropped to be displayed in this view.
            scale = getWidth() / (float) imageWidth;
            offsetY = (getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // The image needs to be horizontally cropped to be displayed in this view.
            scale = getHeight() / (float) imageHeight;
            offsetX = (getHeight() * imageAspectRatio - getWidth()) / 2;
        }

        matrix.reset();
        matrix.setScale(scale, scale);
        // Scale first, then shift by the crop offset in view pixels. Mirroring comes last so it
        // flips final view coordinates, as mapX does.
        matrix.postTranslate(-offsetX, -offsetY);

        if (mirrored)
            matrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);

        dirty = false;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public static float getScale(GraphicOverlay overlay) {
        return overlay.scale;
    }

    public static boolean isMirrored(GraphicOverlay overlay) {
        return overlay.mirrored;
    }

    public static float getOffsetX(GraphicOverlay overlay) {
        return overlay.offsetX;
    }

    public static float getOffsetY(GraphicOverlay overlay) {
        return overlay.offsetY;
    }

    /**
     * The message goes through String.valueOf, so a null argument becomes the text "null".
     */
    public static void checkState(boolean expression, Object errorMessageArgs) {
        if (!expression)
            throw new IllegalStateException(String.valueOf(errorMessageArgs));
    }

    private void markDirty(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        dirty = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            updateMatrix();
            for (Graphic graphic : graphics)
                graphic.draw(canvas);
        }
    }
}
