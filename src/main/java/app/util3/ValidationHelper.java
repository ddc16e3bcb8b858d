/*
 * Character checks on text: whether it contains any of a listed set of symbols, and whether it
 * contains a vowel. Both methods lower-case the text in the default locale, then test it once for
 * each listed character.
 */
package app.util3;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ValidationHelper {

    public static final boolean  containsSpecialChar(String s) {
        final String specialChar = "!~`@#$%^&*+();:={}[],.<>?/\\\""; // | _ - are acceptable characters
        final String lowerCase = s.toLowerCase(Locale.getDefault());

        for (int i = 0; i < specialChar.length(); i++) {
            // Returns at the first listed symbol found, so "a.b" returns true because of the dot.
            if (StringsKt.contains(lowerCase, specialChar.charAt(i), false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if lower-cased s contains a vowel, plain or accented. A null s throws.
     */
    public static final boolean containsVowel(String s) {
        final String vowels = "aàáâæäãāåeéèêëiïìíîoôœöòóõōøuûùüúūyÿý";
        final String lowerCase = s.toLowerCase(Locale.getDefault());

        for (int i = 0; i < vowels.length(); i++) {
            // Stops at the first vowel found. "rhythm" returns true because y is in the list.
            if (StringsKt.contains(lowerCase, vowels.charAt(i), false)) {
                return true;
            }
        }
        return false;
    }
}
