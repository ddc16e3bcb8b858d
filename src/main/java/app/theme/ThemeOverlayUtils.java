/*
 * Resolves the theme overlay that a view's attributes ask for and returns a context themed with
 * it. createOverlayContext reads the overlay through resolveOverlayResId and wraps the context
 * when needed. It then lays the view's own theme back on top, using resolveThemeResId against the
 * original context.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayUtils {

  /**
   * Order matters: resolveThemeResId reads index 0 as android:theme and index 1 as the app theme.
   */
  public static final int[] themeAttrs = {
      android.R.attr.theme,
      R.attr.theme
  };

  public static final int[] overlayAttrs = {
      R.attr.materialThemeOverlay
  };

  // android:theme wins over the app's theme attribute when both are set
  public static int resolveThemeResId(Context context, AttributeSet set) {
    TypedArray themedAttributes = context.obtainStyledAttributes(set, themeAttrs);
    int themeRes = themedAttributes.getResourceId(0, 0);
    int theme = themedAttributes.getResourceId(1, 0);
    themedAttributes.recycle();
    return themeRes == 0 ? theme : themeRes;
  }

  public static int resolveOverlayResId(
      Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    TypedArray ta = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
    // A value of 0 means no overlay is set, and createOverlayContext then returns the context
    // unchanged.
    int overlayRes = ta.getResourceId(0, 0);
    ta.recycle();
    return overlayRes;
  }

  // Wraps the context in the overlay theme unless it already carries that overlay
  public static Context createOverlayContext(
      Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    int overlayTheme = resolveOverlayResId(context, set, defStyleAttr, defStyleRes);
    // Example: when the context is already a ContextThemeWrapper on overlay X and X is requested
    // again, the same context is returned without a second wrapper.
    boolean shouldCreateContext =
        overlayTheme != 0
            && !(context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == overlayTheme);
    if (shouldCreateContext) {
      Context overlayContext = new ContextThemeWrapper(context, overlayTheme);
      int themeResId = resolveThemeResId(context, set);
      if (themeResId != 0) {
        // Forcing the view's theme after the overlay lets its values override those of the
        // overlay.
        overlayContext.getTheme().applyStyle(themeResId, true);
      }
      return overlayContext;
    } else {
      return context;
    }
  }
}
