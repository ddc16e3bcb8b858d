/*
 * Filled once at class load. Each array is indexed by LoginMethod.ordinal() and holds 1-based
 * branch numbers, with 0 meaning the method has no branch.
 */
package auth;

import login.LoginMethod;

// Lookup tables that map each login method to its branch index in the callers' switches
public final class LoginTypeMapping {
    /**
     * In this first table only GOOGLE is mapped, to branch 1; every other method stays at 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LoginMethod.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        LoginMethod google = LoginMethod.GOOGLE;
        $EnumSwitchMapping$0[google.ordinal()] = 1;
        // Second table: FACEBOOK 1, EMAIL 2, GOOGLE 3, PHONE 4; a switch reading EMAIL's entry
        // therefore takes branch 2.
        $EnumSwitchMapping$1 = new int[LoginMethod.values().length];
        LoginMethod facebook = LoginMethod.FACEBOOK;
        $EnumSwitchMapping$1[facebook.ordinal()] = 1;
        LoginMethod email = LoginMethod.EMAIL;
        $EnumSwitchMapping$1[email.ordinal()] = 2;
        $EnumSwitchMapping$1[google.ordinal()] = 3;
        LoginMethod phone = LoginMethod.PHONE;
        $EnumSwitchMapping$1[phone.ordinal()] = 4;
        // Third table maps the same four methods in another order: FACEBOOK 1, GOOGLE 2, PHONE 3,
        // EMAIL 4.
        $EnumSwitchMapping$2 = new int[LoginMethod.values().length];
        $EnumSwitchMapping$2[facebook.ordinal()] = 1;
        $EnumSwitchMapping$2[google.ordinal()] = 2;
        $EnumSwitchMapping$2[phone.ordinal()] = 3;
        $EnumSwitchMapping$2[email.ordinal()] = 4;
    }
}
