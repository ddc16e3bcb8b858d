/*
 * Holds one static mutable boolean, false until some code sets it.
 */
package app.config;

public final class AppFlags {
    public static boolean enabled;
}
