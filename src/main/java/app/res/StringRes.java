/*
 * Holds two int string identifiers; one is assigned during class initialization.
 */
package app.res;

public final class StringRes {
  public static final int fui_error_weak_password;

  public static final int mtrl_badge_content_description = 2131689473;

  static {
    fui_error_weak_password = 2131689472;
  }
}
