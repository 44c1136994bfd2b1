/*
 * Wraps a Context in a theme overlay read from a view's attributes, so the view inflates with that
 * overlay. The overlay id comes from OVERLAY_ATTRS. If no overlay is set, or the context is
 * already a ContextThemeWrapper for the same id, the original context comes back unchanged.
 * Otherwise a new wrapper is built, and when android:theme or the second THEME_ATTRS entry names a
 * theme, that theme is applied on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, 2130904180};
    public static final int[] OVERLAY_ATTRS = new int[]{2130903810};

    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean alreadyApplied = false;
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayId = a.getResourceId(0, 0);
        // The TypedArray is recycled as soon as the id is read, so only the int value stays in
        // use.
        a.recycle();
        if (context instanceof ContextThemeWrapper) {
            if (((ContextThemeWrapper) context).getThemeResId() == overlayId) {
                alreadyApplied = true;
            }
        }
        // Returning the context itself on a match keeps wrappers from nesting when this runs on
        // its own result.
        if (overlayId == 0 || alreadyApplied) {
            return context;
        }
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, overlayId);
        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeId = ta.getResourceId(0, 0);
        int fallbackThemeId = ta.getResourceId(1, 0);
        ta.recycle();
        // Prefer android:theme, else fall back to the second attribute.
        if (themeId == 0) {
            themeId = fallbackThemeId;
        }
        if (themeId != 0) {
            // With force true, the view's own theme values replace any that the overlay already
            // defined.
            ctw.getTheme().applyStyle(themeId, true);
        }
        return ctw;
    }
}
