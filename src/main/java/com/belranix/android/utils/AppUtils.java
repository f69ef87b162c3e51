package com.belranix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

/**
 * Small helpers the screens share: texts, links, sizes, e-mail checks and the app's default
 * screen.
 */
public class AppUtils {

    /** Called when a link made by createLinkText is tapped. */
    public interface LinkListener {
        void onLinkClicked(String url, int titleRes);
    }

    /** The language the app is shown in (the "language" setting), or null for the device's. */
    /** The app's own links: the app's scheme ("flurv://..."), which the app opens itself. */
    public static boolean canHandleUrl(String url) {
        return url != null && url.toLowerCase(Locale.US).startsWith(com.belranix.android.connector.Constants.BASE_DOMAIN + "://");
    }

    /** Opens one of the app's own links in the app (its deep link handling). */
    public static void handleUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    public static String getLanguage() {
        String language = BelranixApp.getAppContext().getSharedPreferences("BELRANIX", Context.MODE_PRIVATE)
                .getString("language", null);
        return language == null || language.isEmpty() ? null : language.toLowerCase(Locale.ROOT);
    }

    public static String getString(int resId) {
        return BelranixApp.getAppContext().getString(resId);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * BelranixApp.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BelranixApp.getAppContext()) == ConnectionResult.SUCCESS;
    }

    /** The screen to go "up" to when a screen has no parent: the main screen, or the launcher. */
    public static Intent getDefaultIntent(Activity activity) {
        Intent intent = new Intent(activity, LoginManager.isLoggedIn() ? MeetPeople.class : Belranix.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Turns a shared-content intent (from another app) into one for the main screen: the shared
     * text or stream stays in its extras, and the target becomes the main screen.
     */
    public static void prepareShareIntent(Activity activity, Intent intent) {
        intent.setClass(activity, LoginManager.isLoggedIn() ? MeetPeople.class : Belranix.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The text of linkTextRes as a link to url; a tap goes to the listener. */
    public static CharSequence createLinkText(Activity activity, final LinkListener listener, final String url,
                                              int linkTextRes, final int titleRes) {
        SpannableString text = new SpannableString(activity.getString(linkTextRes));
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onLinkClicked(url, titleRes);
                }
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
