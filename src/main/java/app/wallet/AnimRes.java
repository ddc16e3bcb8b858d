/*
 * Holds two int identifiers, both assigned in the static initializer.
 */
package app.wallet;

public final class AnimRes {
    public static final int anim_bus;
    public static final int anim_train;

    static {
        anim_bus = 2131755008;
        anim_train = 2131755010;
    }
}
