package com.meetme.util.android;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import io.wondrous.sns.theme.ContextKt;

import androidx.core.content.ContextCompat;
import unnamed.ToastHelper;

/**
 * Static helpers that open a link in a custom tab, or as a plain browser view when the session
 * extra cannot be added.
 */
public final class CustomTabs {

    private CustomTabs() {}

    @SuppressWarnings("WeakerAccess")
    public static Intent createViewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        return intent;
    }

    /**
     * Put a {@link android.os.IBinder} safely, hiding boundary exceptions
     * @param bundle the {@link android.os.Bundle} you want to put the
     * {@link android.os.IBinder} into.
     * @param key the string key to address the {@link android.os.IBinder}
     * @param value the value you with to put
     * @return {@code true} if putting value was successful, {@code false} otherwise.
     *
     */
    private static boolean putBinderSafely(Bundle bundle, String key, IBinder value) {
        try {
            bundle.putBinder(key, value);
            return true;
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException counts as failure; any other exception still
            // propagates.
            return false;
        }
    }

    public static void openInCustomTab(Context context, Uri url) {
        // The nav bar colour falls back to colorPrimary and the colour scheme to 0 when the theme
        // does not set them.
        launchCustomTab(
                context,
                url,
                ContextKt.resolveColor(context, sns.common.ui.R.attr.customChromeTabNavBarColor, ContextCompat.getColor(context, sns.common.ui.R.color.colorPrimary)),
                ContextKt.resolveInteger(context, sns.common.ui.R.attr.customChromeTabColorScheme, 0)
        );
    }

    public static void launchCustomTab(Context context, Uri url, int toolBarColor, int colorScheme) {
        Intent intent = createViewIntent(url);
        // A (null) session extra turns the plain view intent into a custom tab request
        Bundle extras = new Bundle();
        // If this fails, none of the custom tab extras are added and the intent stays a plain
        // ACTION_VIEW.
        boolean applied = putBinderSafely(extras, "android.support.customtabs.extra.SESSION", null);
        if (applied) {
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolBarColor);
            intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", colorScheme);
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.decodeResource(context.getResources(), R.drawable.missing));
        }

        // Checking resolution first shows a toast instead of letting startActivity throw when no
        // app handles the link.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (applied) {
                Bundle startAnimation = ActivityOptions.makeCustomAnimation(context, sns.common.ui.R.anim.sns_slide_in_right, sns.common.ui.R.anim.sns_slide_out_left).toBundle();
                Bundle exitAnimation = ActivityOptions.makeCustomAnimation(context, sns.common.ui.R.anim.sns_slide_in_left, sns.common.ui.R.anim.sns_slide_out_right).toBundle();
                // The exit animation travels as an extra for the tab to use on close; the start
                // animation is passed as launch options.
                intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimation);
                context.startActivity(intent, startAnimation);
            } else {
                context.startActivity(intent);
            }
        } else {
            ToastHelper.show(context, sns.common.ui.R.string.sns_error_no_browser);
        }
    }
}
