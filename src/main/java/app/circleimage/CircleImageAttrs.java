/*
 * Holds a styleable attribute id array for a circular image view and the index of each of its four
 * attributes within that array.
 */
package app.circleimage;

public final class CircleImageAttrs {
    public static final int[] CircleImageView = new int[]{2130903221, 2130903222, 2130903223, 2130903224};
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;

    public CircleImageAttrs() {
    }
}
