/*
 * Lists the accepted payment providers and maps free-form text to one of them, falling back to
 * UNDEFINE.
 */
package app.session;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PaymentProvider {
    LEMONWAY("LEMONWAY"),
    PAYZEN("PAYZEN"),
    GLOBAL_PAYMENTS("GLOBAL_PAYMENTS"),
    NAPS("NAPS"),
    UNDEFINE("UNDEFINE");

    /**
     * The string argument is not stored; fromValue matches on name() instead.
     */
    PaymentProvider(String value) {
    }

    public static final class Parser {
        public final PaymentProvider fromValue(String value) {
            // Upper-cases with Locale.ROOT so matching does not depend on the device language,
            // then compares against each constant's name. A lower-case spelling of any constant
            // returns that constant, unknown text gives UNDEFINE, and null throws.
            Intrinsics.checkNotNullParameter(value, "value");
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String upperCase = value.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            PaymentProvider[] providers = PaymentProvider.values();
            int count = providers.length;

            for (int i = 0; i < count; ++i) {
                PaymentProvider it = providers[i];
                if (Intrinsics.areEqual(it.name(), upperCase)) {
                    return it;
                }
            }

            return PaymentProvider.UNDEFINE;

        }

        public Parser() {
        }

        public Parser(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Single shared Parser, created in the static initializer.
     */
    public static final PaymentProvider.Parser parser;

    public final boolean isLemonway() {
        return this == LEMONWAY;
    }

    static {
        parser = new Parser(null);
    }
}
