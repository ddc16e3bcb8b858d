/*
 * Holds three int constants; both td__public_key fields are set in the static initializer, so they
 * are not inlined into readers.
 */
package app.resources2;

public final class StringResources {
    public static final int anim_expired_ticket = 2131755009;
    public static final int td__public_key_preprod;
    public static final int td__public_key_production;

    static {
        td__public_key_preprod = 2131755016;
        td__public_key_production = 2131755017;
    }
}
