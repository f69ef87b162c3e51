package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;

import io.wondrous.sns.theme.ContextKt;

import sns.core.R;

public final class SnsTheme {
    /**
     * Changed by setDefaultTheme; the change only affects resolutions made after it.
     */
    private static int sSnsDefaultStyle = R.style.Sns_ThemeOverlay;

    private SnsTheme() {
    }

    /**
     * Loads from {@link sns.theme.R.attr#snsLibraryTheme} and applies it to the given
     * context. If {@link sns.theme.R.attr#snsLibraryTheme} is not found, fallback to
     * default style
     *
     * @param context
     */
    public static void apply(Context context) {
        @StyleRes int resId = resId(context);
        // 0 means no style was found: the attribute gave none and the current default is 0.
        if (resId == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
        } else {
            // With force set to true, the style overrides attributes already in the theme. The
            // given context's theme is changed in place, unlike create.
            context.getTheme().applyStyle(resId, true);
        }
    }

    /**
     * Wraps the context in the given base style (if not 0), then loads
     * {@link sns.theme.R.attr#snsLibraryTheme} and applies it to a new context that is returned.
     * If {@link sns.theme.R.attr#snsLibraryTheme} is not found, fallback to default style
     *
     * @param context
     * @return the new context when theme was found; otherwise the (possibly wrapped) context.
     */
    public static Context create(Context context, @StyleRes int base) {
        // A base of 0 skips the extra wrapper.
        return create(base != 0 ? new ContextThemeWrapper(context, base) : context);
    }

    @StyleRes
    public static int resId(Context context) {
        return themeResId(context, sns.theme.R.attr.snsLibraryTheme, sSnsDefaultStyle);
    }

    public static TypedValue resolveAttribute(Context context, @AttrRes int attr) {
        TypedValue result = new TypedValue();
        // The boolean result is ignored. An unset attribute is only visible through the returned
        // value's type.
        context.getTheme().resolveAttribute(attr, result, true);
        return result;
    }

    /**
     * Call before apply or create for the new default to take effect.
     */
    public static void setDefaultTheme(@StyleRes int themeResId) {
        sSnsDefaultStyle = themeResId;
    }

    /**
     * Resolves a theme style resource ID. If the attribute is not set in the current context's
     * theme, return the value indicated by defaultResId instead.
     *
     * @param context      to get style from
     * @param attr         The theme attribute id
     * @param defaultResId will be used as default value if there is no theme returned
     */
    @StyleRes
    @Deprecated
    public static int themeResId(Context context, @AttrRes int attr, @StyleRes int defaultResId) {
        return ContextKt.resolveAttribute(context, attr, defaultResId);
    }

    /**
     * The given context is never modified. It is returned as is when no style is found, and
     * otherwise wrapped in a new context.
     */
    public static Context create(Context context) {
        @StyleRes int resId = resId(context);
        if (resId == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
            return context;
        } else {
            return new ContextThemeWrapper(context, resId);
        }
    }
}
