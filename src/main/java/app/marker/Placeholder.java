/*
 * An empty final class with no members, so it declares nothing for code to use.
 */
package app.marker;

public final class Placeholder {
}
