/*
 * Regex-based checks for form input: email format and domain, non-empty text, presence of a digit,
 * minimum length and password strength. All methods are static and stateless. isNotEmpty and
 * isEmailDomainValid return false for null, while the other four throw.
 */
package app.util3;

import android.util.Patterns;

import java.util.regex.Pattern;

public class NameValidator {

    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9.,!£$%^&*()\\-_=+]*$");

    /**
     * Matches any text that has at least one digit anywhere; containsDigit uses it.
     */
    public static final Pattern emailPattern = Pattern.compile(".*\\d.*");

    /**
     * Requires a digit, a lowercase letter, an uppercase letter and one of the listed special
     * characters, with at least 12 characters in total. For example, "Abcdefghij1!" passes.
     */
    public static final Pattern passwordPattern =
            Pattern.compile("^(?=.*[0-9])" + //1 chiffre
                    "(?=.*[a-z])" +
                    "(?=.*[A-Z])" +
                    "(?=.*[*.!@$%^&(){}\\[\\]:;<>,.?\\/~_\\-\\+\\=|#])" +//1 spécial
                    ".{12,}$");

    private static final Pattern NAME_NOT_IN_NICKNAME_PATTERN = Pattern.compile("[a-zA-z]+([ \u2019-][a-zA-Z]+)*$");

    public static boolean isValidEmail(String text) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
    /**
     * The part after the last '@' is a domain name ending in a top-level part of two letters or
     * more, e.g. "example.com" (not "example" nor "example.c").
     */
    public static boolean isEmailDomainValid(String text) {
        if (text == null) {
            return false;
        }
        // With no '@', lastIndexOf gives -1, so the whole text is treated as the domain.
        String domain = text.substring(text.lastIndexOf('@') + 1);
        int dot = domain.lastIndexOf('.');
        // dot > 0 rejects a domain whose last dot is its first character, such as ".com".
        return dot > 0 && domain.substring(dot + 1).matches("[A-Za-z]{2,}");
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean containsDigit(String text) {
        return emailPattern.matcher(text).matches();
    }

    public static boolean hasMinLength(String text) {
        // Two characters or more passes; null throws.
        return text.length() >= 2;
    }

    public static boolean isStrongPassword(String text) {
        return passwordPattern.matcher(text).matches();
    }
}
